/*
 * Stand-in for a GPU filter that is not served: a plain GPUImageFilter of the real library, with
 * the (Context) constructor that the app calls. Its rendering is not reproduced.
 */
package jp.co.cyberagent.android.gpuimage.cv.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFToasterFilter extends GPUImageFilter {

    public IFToasterFilter(Context context) {
        super();
    }
}
