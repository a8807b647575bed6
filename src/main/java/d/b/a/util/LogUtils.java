/*
 * Builds a short "SimpleClass.method(L:line)" string describing a frame taken from the current
 * thread's stack trace; logCaller builds it for its caller but returns nothing.
 */
package d.b.a.util;

import android.text.TextUtils;

/**
 * Log工具类
 */
public class LogUtils {

    public static void logCaller(String pre) {
        StackTraceElement stack = getCallerStackTraceElement();
        // 只构造调用者信息，结果不输出
        formatStackTraceElement(stack);
    }


    /**
     * 根据堆栈信息构造log内容
     */
    public static String formatStackTraceElement(StackTraceElement stack) {
        String className = stack.getClassName();
        // lastIndexOf returns -1 for a class with no package, so +1 gives 0 and the whole name is
        // kept; "a.b.Foo" gives "Foo".
        String simpleClassName = className.substring(className.lastIndexOf(".") + 1); // simple class name
        int lineNumber = stack.getLineNumber(); // 行号
        String methodName = stack.getMethodName(); // 方法名
        String info = String.format("%s.%s(L:%d)", simpleClassName, methodName, lineNumber);
        String tag = "";
        if (!TextUtils.isEmpty(tag)) {
            info = tag + ":" + info;
        }
        return info;
    }

    /**
     * 获取logUtil的caller method的StackTraceElement，即堆栈中下标为4的元素
     */
    public static StackTraceElement getCallerStackTraceElement() {
        // The fixed index depends on call depth: it picks the right frame only when this method is
        // reached through exactly one helper, as logCaller does.
        return Thread.currentThread().getStackTrace()[4];
    }
}
