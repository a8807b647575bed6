// A name under which the app's code uses cn.lemon's list action (stand-in:
// cn.lemon.view.adapter.Action); adds nothing to it.
package ui.widget.recycler.adapter;

import cn.lemon.view.adapter.Action;

public interface LoadMoreAction extends Action {
}
