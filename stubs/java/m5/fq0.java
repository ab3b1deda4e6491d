// Stand-in for one of the Mobile Ads SDK's request failures (reported as code 3).
package m5;

public class fq0 extends Exception {
}
