/*
 * Abstract base activity for the tab bar that routes key presses and back presses to optional
 * fragment listeners. It requests a garbage collection on low memory and on destroy, and saves
 * instance state only on old platform versions. Keys other than back reach the key listener before
 * normal handling. Back is handled in onBackPressed, where a set back-key listener replaces the
 * default behaviour.
 */
package vc.android.tabframework.tabbar.root;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import vc.android.tabframework.InterfaceHelper;

public abstract class vcLibTabBarRoot extends FragmentActivity
{
    public class TabBarRootParameter
    {
        
    }

    private InterfaceHelper.IFragmentOnKeyListener keyListener = null;
    
    private InterfaceHelper.IFragmentOnBackKeyListener backKeyListener = null;

    @Override
    protected void onResume()
    {
        super.onResume();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is not passed to the key listener or to the superclass here.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            return false;
        }
        
        if (this.keyListener != null)
            this.keyListener.onKey(keyCode);
        
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed()
    {
        if (this.backKeyListener != null)
            this.backKeyListener.onBackKey(KeyEvent.KEYCODE_BACK);
        else
            super.onBackPressed();
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        System.gc();
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        System.gc();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // On API 11 and later the superclass is not called, so nothing is written into outState.
        if (Build.VERSION.SDK_INT < 11)
        {
            super.onSaveInstanceState(outState);
        }
    }
}
