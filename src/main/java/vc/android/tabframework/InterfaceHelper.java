package vc.android.tabframework;

/**
 * 
 * Interface helper for frame work.
 */

public class InterfaceHelper {

    /**
     * Interface for fragment to execute something while process key event.
     * */
    public interface IFragmentOnKeyListener {
	/**
	 * Event while press all key flags
	 * */
	public void onKey(int keyCode);
    }

    /**
     * Interface for fragment to execute something while process back key event.
     * */
    public interface IFragmentOnBackKeyListener {
	/**
	 * Event while press back key flag
	 * */
	public void onBackKey(int keyCode);
    }

    /**
     * Interface for activity to execute something while return from other
     * activity.
     * */
    public interface ITabActivityResultListener {
    }

    /**
     * Interface for activity to execute something while activity is on resume.
     * */
    public interface IFragmentOnResumeListener {
    }

    /**
     * Interface for activity to execute something while tab switched.
     * */
    public interface IAfterTabSelectionChangeListener {
        /**
         * Called with the tag of the newly selected tab, after the switch.
         */
        public void onAfterTabSelectionChanged(String tabTag);

    }

    /**
     * Interface for activity to execute something while tab switched.
     * */
    public interface IBeforeTabSelectionChangeListener {
        /**
         * Called with the tag of the tab about to be selected, before the switch.
         */
        public void onBeforeTabSelectionChanged(String tabTag);

    }

}
