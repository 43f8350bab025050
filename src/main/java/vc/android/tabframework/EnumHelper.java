package vc.android.tabframework;

/**
 * 
 * Enum helper for frame work.
 */
public class EnumHelper {

    /**
     * enum for management while activity, page switch by tab or expand panel.
     * */
    public enum FragmentOnResumeType {
	/**
	 * Values other than Null are distinct powers of two, one bit each.
	 */
	Null(-1),
	OnStartPushIn(1),
	OnStartPushOut(2),
	OnEndPushIn(4),
	OnEndPushOut(8),
	OnDestroyFragment(16);

	private int value = -1;

	private FragmentOnResumeType(int val) {
	    this.value = val;
	}
    }
}
