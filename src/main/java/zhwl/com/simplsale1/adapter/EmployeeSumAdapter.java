/*
 * Shows a list of EmployeeSumBean totals in a RecyclerView, one item_employee_sum row per
 * employee, with the name plus labelled quantity, sales profit and sales amount.
 */
package zhwl.com.simplsale1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.text.EditTextReader;

import java.util.List;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.bean.EmployeeSumBean;
import zhwl.com.simplsale1.utils.Utils;

public class EmployeeSumAdapter extends RecyclerView.Adapter<EmployeeSumAdapter.MyViewHolder> {

    public Context context;
    public List<EmployeeSumBean> employeeSumBeanList;

    public EmployeeSumAdapter(Context context, List<EmployeeSumBean> employeeSumBeanList) {
        this.context = context;
        this.employeeSumBeanList = employeeSumBeanList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // parameters without adding it, and the RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_employee_sum, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Each total is turned into text, passed through Utils.replicePointZero, and prefixed with its
     * label: 数量 for quantity, 销售利润 for sales profit and 销售金额 for sales amount.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        EmployeeSumBean sumNumBean = employeeSumBeanList.get(position);
        holder.tv_employee.setText(sumNumBean.getCEName());
        holder.tv_sale_number.setText(EditTextReader.newBuilder("数量：")
                .append(Utils.replicePointZero(sumNumBean.getCTotalNum() + ""))
                .toString());
        holder.tv_profit.setText(EditTextReader.newBuilder("销售利润：")
                .append(Utils.replicePointZero(sumNumBean.getCTotalProfit() + ""))
                .toString());
        holder.tv_money.setText(EditTextReader.newBuilder("销售金额：")
                .append(Utils.replicePointZero(sumNumBean.getCTotalMoney() + ""))
                .toString());
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the given list, which is not copied, so changes made by
        // the caller need a notify call before they show.
        return employeeSumBeanList.size();
    }

    /**
     * Holds the four text views, which are looked up once when the row is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View rootView;

        public TextView tv_employee;
        public TextView tv_sale_number;
        public TextView tv_profit;
        public TextView tv_money;

        public MyViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            tv_employee = (TextView) rootView.findViewById(R.id.tv_employee);
            tv_sale_number = (TextView) rootView.findViewById(R.id.tv_sale_number);
            tv_profit = (TextView) rootView.findViewById(R.id.tv_profit);
            tv_money = (TextView) rootView.findViewById(R.id.tv_money);
        }
    }
}
