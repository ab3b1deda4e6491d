// Stand-in for one of the Mobile Ads SDK's request failures (reported as code 5).
package m5;

public class xw0 extends Exception {
}
