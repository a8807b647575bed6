/*
 * Simulates loading for a FinishOrderView without any request. getData shows loading, and after a
 * 3000 ms delay the handler ends loading and reports no more data. The page number is ignored.
 */
package zhwl.com.simplsale1.onlineorder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class FinishOrderPresenterImp implements FinishOrderContract.FinishOrderPresenter {
    public FinishOrderContract.FinishOrderView view;
    public Context context;

    public FinishOrderPresenterImp(Context context, FinishOrderContract.FinishOrderView view){
        this.view=view;
        this.context=context;
        view.setPresenter(this);
    }
    @Override
    public void getData(int pageNum) {
        view.showLoading();
        //3秒后结束加载并显示没有更多
        handler.sendEmptyMessageDelayed(0,3000l);
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the presenter, here the
     * fragment's onCreateView, so handleMessage runs on that thread.
     */
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            view.dismissLoading();
            view.showNoMore();
        }
    };
    @Override
    public void commit() {

    }

    @Override
    public void delectData() {

    }

    @Override
    public void start() {

    }
}
