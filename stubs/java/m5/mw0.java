// Stand-in for the Mobile Ads SDK's request report target type (only passed along).
package m5;

public class mw0 {
}
