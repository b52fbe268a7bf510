/*
 * Holds two public activity stacks; LVDataTransfer creates this lazily and keeps it when
 * resetLVData clears session data.
 */
package duia.living.sdk.core.helper.jump;

import android.app.Activity;

import java.util.Stack;

/**
 * ================================================
 * 长期保留缓存的数据
 * ================================================
 */
public class LiveForeverData {
    public Stack<Activity> stackList = new Stack<>();
    public Stack<Activity> stackRecordList = new Stack<>();

}
