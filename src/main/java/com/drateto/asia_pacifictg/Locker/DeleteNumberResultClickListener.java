/*
 * Sends the user from the delete result screen back to the main activity when the return-home
 * button is clicked; clicks on any other view are ignored.
 */
package com.drateto.asia_pacifictg.Locker;

import android.view.View;

import com.aptg.gtapp.R;

class DeleteNumberResultClickListener implements View.OnClickListener {
    final DeleteNumberResult resultActivity;

    DeleteNumberResultClickListener(DeleteNumberResult resultActivity){
        this.resultActivity = resultActivity;
    }


    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_return_home:
                resultActivity.restartMainActivity(resultActivity);
                break;
        }
    }
}
