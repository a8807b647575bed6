package com.landicorp.android.eptapi.utils;

import java.util.Locale;

/**
 * 参数校验和异常抛出工具类
 *
 */
public final class Precondition {

    /**
     * 检验表达式值
     *
     * @param expression 表达式
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * 检验表达式值,如果不满足将会抛出异常
     *
     * @param expression   需要比较的结果
     * @param errorMessage 错误信息
     */
    public static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) {
            // A null message becomes an empty string, so the exception never carries a null
            // message.
            throw new IllegalArgumentException(format(errorMessage));
        }
    }

    /**
     * 输出格式化的字符串
     *
     * @param errorMessage 错误信息
     * @return 格式化的信息字串
     */
    public static String format(String errorMessage) {
        // Null becomes empty; any other string is returned unchanged.
        if (errorMessage == null) {
            errorMessage = "";
        }
        return errorMessage;
    }

    /**
     * 检查数组对象,数组最好不要为null
     * @param bytes 需要检查的数组
     * @param expectedSize 期望的数组长度
     */
    public static void checkArraySize(byte[] bytes, int expectedSize) {
        checkArraySize(bytes, expectedSize, null);
    }

    /**
     * 检查数组对象,数组最好不要为null
     * @param bytes  需要检查的数组
     * @param expectedSize 期望的数组长度
     * @param errorMessage 错误信息
     */
    public static void checkArraySize(byte[] bytes, int expectedSize, String errorMessage) {
        if (bytes == null) {
            throw new NullPointerException(format(errorMessage));
        }
        if (bytes.length != expectedSize) {
            // The message lists expected and actual sizes; bytes is known non-null here.
            throw new IllegalArgumentException(format(bytes, expectedSize, errorMessage));
        }
    }

    /**
     * 格式化输出byte错误信息
     * @param bytes 比较的值
     * @param expectedSize 期望长度
     * @param errorMessage 错误信息
     * @return 异常信息
     */
    public static String format(byte[] bytes, int expectedSize, String errorMessage) {
        // The caller's message is joined with no separator, e.g. "bad" with size 3 of 4 gives
        // "badexpected size:<4> but real size:<3>".
        return ((errorMessage != null)? errorMessage+"" : "")
                + "expected size:<" + expectedSize + ">" + " but real size:<"
                + (bytes != null ? bytes.length : expectedSize) + ">";
    }

    /**
     * Checks run in order: a negative index is reported before a negative size, and anything else
     * is taken as index >= size.
     */
    public static String badElementIndex(int index, int size, String desc) {
        if (desc == null) {
            desc = "";
        }
        if (index < 0) {
            return String.format(Locale.US, "%s (%d) must not be negative.", desc, index);
        } else if (size < 0) {
            return String.format(Locale.US, "%s negative size: %d.", desc, size);
        } else { // index >= size
            return String.format(Locale.US, "%s (%d) must be less than size: %d.", desc, index, size);
        }
    }

    /**
     * 如果不存在将抛出异常
     *
     * @param actual
     *            需要校验的值
     * @param expected
     *            期望值
     */
    public static void checkElementIndex(int actual, int expected) {
        checkElementIndex(actual, expected, null);
    }

    /**
     * 如果不存在将抛出异常
     *
     * @param actual
     *            需要比较的值
     * @param expected
     *            期望值
     * @param desc
     *            信息描述(用于错误输出)
     */
    public static void checkElementIndex(int actual, int expected, String desc) {
        // Valid indices are 0 to expected-1; an expected of 0 rejects every index.
        if (actual < 0 || actual >= expected) {
            throw new IndexOutOfBoundsException(badElementIndex(actual, expected, desc));
        }
    }

    /**
     * 如果不满足条件，则抛出异常
     *
     * @param false_condition
     *            false条件
     */
    public static void checkFalse(boolean false_condition) {
        // Throws IllegalStateException, not IllegalArgumentException, through checkTrue.
        checkTrue(!false_condition);
    }

    /**
     * 如果不满足条件，则抛出异常
     *
     * @param false_condition
     *            false条件
     * @param errorMessage
     *            异常详情
     */
    public static void checkFalse(boolean false_condition, String errorMessage) {
        checkTrue(!false_condition, errorMessage);
    }

    /**
     * 检查是否为空,最好不要空对象
     * @param bytes 需要检查的数组
     */
    public static void checkNotEmpty(byte[] bytes) {
        checkNotEmpty(bytes, null);
    }

    /**
     * 检查是否为空,最好不要空对象
     * @param bytes 需要检查的数组
     * @param errorMessage 异常信息
     */
    public static void checkNotEmpty(byte[] bytes, String errorMessage) {
        // Null and zero-length arrays both throw IllegalArgumentException, not
        // NullPointerException.
        if (bytes == null || bytes.length == 0) {
            throw new IllegalArgumentException(format(errorMessage));
        }
    }

    /**
     * 检查是否为空
     *
     * @param string
     *            需要检查的字符串
     */
    public static void checkNotEmpty(String string) {
        checkNotEmpty(string, null);
    }

    /**
     * 检查是否为空
     *
     * @param string
     *            需要检查的字符串
     * @param errorMessage
     *            异常信息
     */
    public static void checkNotEmpty(String string, String errorMessage) {
        // Whitespace-only strings pass, since only length is checked.
        if (string == null || string.length() == 0) {
            throw new IllegalArgumentException(format(errorMessage));
        }
    }

    /**
     * 判断对象是否为空<br/>
     *
     * @param <T> - 保证传入的对象类型是一致的
     * @param object 需要检查的对象
     */
    public static <T> void checkNotNullEmpty(T[] object) {
        // The array's elements are not checked, so an array holding nulls passes.
        if (object == null || object.length == 0) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * 判断对象是否为空<br/>
     *
     * @param <T>
     *            - 保证传入的对象类型是一致的
     * @param object
     *            需要检查的对象
     * @param errorMessage
     *            错误信息
     */
    public static <T> void checkNotNullEmpty(T[] object, String errorMessage) {
        if (object == null || object.length == 0) {
            throw new IllegalArgumentException(format(errorMessage));
        }
    }

    /**
     * 判断对象是否为空<br/>
     *
     * @param <T>
     *            - 保证传入的对象类型是一致的
     * @param object
     *            需要检查的对象
     */
    public static <T> void checkNotNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
    }

    /**
     * 判断对象是否为空<br/>
     *
     * @param <T> - 保证传入的对象类型是一致的
     * @param object 需要检查的对象
     * @param errorMessage 错误信息
     */
    public static <T> void checkNotNull(T object, String errorMessage) {
        if (object == null) {
            throw new NullPointerException(format(errorMessage));
        }
    }

    /**
     * 判断数字的范围
     *
     * @param val
     *            需要检查的数字
     * @param min
     *            最小值
     * @param max
     *            最大值
     */
    public static void checkRange(long val, long min, long max) {
        // Both bounds are inclusive; for example 5 passes for [5, 10] and 11 fails.
        if (!checkInRange(val, min, max)) {
            throw new IllegalArgumentException(format(val, min, max, null));
        }
    }

    /**
     * 判断数字的范围
     *
     * @param val
     *            需要检查的数字
     * @param min
     *            最小值
     * @param max
     *            最大值
     * @param errorMessage
     *            错误信息
     */
    public static void checkRange(long val, long min, long max, String errorMessage) {
        if (!checkInRange(val, min, max)) {
            throw new IllegalArgumentException(format(val, min, max, errorMessage));
        }
    }

    /**
     * 校验数字
     *
     * @param val
     *            需要检查的值
     * @param min
     *            最小值
     * @param max
     *            最大值
     * @return t:合法;false:非法
     */
    public static boolean checkInRange(long val, long min, long max) {
        // Inclusive at both ends; if min > max no value is in range.
        return (val >= min && val <= max);
    }

    /**
     * 判断数字是否不再范围内
     *
     * @param val
     *            需要检查的值
     * @param min
     *            最小值
     * @param max
     *            最大值
     * @return false:在范围内;true:不在范围内
     */
    public static boolean checkNotInRange(long val, long min, long max) {
        // Exact negation of checkInRange.
        return (val < min || val > max);
    }

    /**
     * 格式化Range信息
     */
    public static String format(long val, long min, long max, String errorMessage) {
        // For example (11, 5, 10, "len") gives "len actual:<11> but range:[5, 10]".
        return ((errorMessage != null)? errorMessage+" " : "")
                + "actual:<" + val + ">" + " but range:[" + min + ", " + max + "]";
    }

    /**
     * 判断表达式是否正确，否则会抛出异常
     *
     * @param expression
     *            需要校验的表达式
     */
    public static void checkTrue(boolean expression) {
        if (!expression) {
            // IllegalStateException marks a state failure, unlike the argument checks above.
            throw new IllegalStateException();
        }
    }

    /**
     * 判断表达式是否正确，否则会抛出异常
     *
     * @param expression
     *            需要校验的表达式
     * @param errorMessage
     *            错误信息
     */
    public static void checkTrue(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalStateException(format(errorMessage));
        }
    }

}
