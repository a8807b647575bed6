// The obfuscated name under which the app's code uses cn.lemon's list action (stand-in:
// cn.lemon.view.adapter.Action); adds nothing to it.
package c.a.a.d;

import cn.lemon.view.adapter.Action;

public interface a_2 extends Action {
}
