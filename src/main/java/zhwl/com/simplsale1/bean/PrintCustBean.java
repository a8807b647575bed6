/*
 * Holds a time string and an initially empty, mutable list of CustFinacialFlowBean records.
 */
package zhwl.com.simplsale1.bean;

import java.util.ArrayList;
import java.util.List;

public class PrintCustBean {
    public String time;
    public List<CustFinacialFlowBean> datas = new ArrayList<>();
}
