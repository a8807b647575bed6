/*
 * Base fragment that creates a progress dialog once its view exists and then calls the subclass's
 * loadData, so loadData can already use that dialog. The dialog is not dismissed by touches
 * outside it.
 */
package app.ui.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseProgressFragment extends Fragment {

    public ProgressDialog progressDialog;

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("正在加载中...");
        progressDialog.setCanceledOnTouchOutside(false);

        // A subclass that overrides onViewCreated and calls this at the end, as BaseListFragment
        // does, gets loadData after its own setup.
        loadData();
    }

    public abstract void loadData();
}
