/*
 * Splits the cashier's text on ';' and keeps the value from the resultStatus={...} part.
 */
package pay.clientZfb;

/**
 * The Alipay cashier's answer in its text form: "resultStatus={9000};memo={..};result={..}".
 */
public class AliPayResult {
    public String resultStatus;

    public AliPayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                // For resultStatus={9000} this takes 9000. With no matching part, or with null
                // input, the field stays null.
                resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
    }
}
