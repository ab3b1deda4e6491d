// Stand-in for the Mobile Ads SDK's ad request info: a0 = the detail reported with each outcome.
package m5;

public class kw0 {
    public String a0;
}
