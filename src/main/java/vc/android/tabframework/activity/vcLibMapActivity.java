package vc.android.tabframework.activity;

import com.google.android.maps.MapActivity;

/*******************************************************************************
 * is base for map.
 */
public class vcLibMapActivity extends MapActivity {

}
