/* Stand-in for the Xiaoneng/NTalker chat SDK (not served by any registry): the parameters of a chat (page title and url it was opened from, how links show). */
package cn.xiaoneng.coreapi;

public class ChatParamsBody {
    public String startPageTitle;
    public String startPageUrl;
    public int clickurltoshow_type;
}
