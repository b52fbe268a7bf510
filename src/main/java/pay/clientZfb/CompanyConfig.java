package pay.clientZfb;

/**
 * The company an app is sold under. It picks which Alipay seller keys pay for the order
 * (PayWebActivity: ruhang, or duia for every other company).
 */
public class CompanyConfig {

    public enum Company {
        duia, ruhang
    }
}
