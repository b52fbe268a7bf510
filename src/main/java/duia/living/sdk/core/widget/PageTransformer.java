/*
 * Fades pages within one width of the centre to an alpha of 1 minus the absolute position; pages
 * further away keep whatever values were set last.
 */
package duia.living.sdk.core.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

public class PageTransformer implements ViewPager.PageTransformer{

    @Override
    public void transformPage(View page,float position){

        // At position 0.5, a translation of minus half the width cancels the pager's own offset,
        // so the right page stays in place at half alpha, while the left pages shift further left.
        if(position<-1){//[-Infinity,-1)
            //此页退出屏幕至左侧

        }else if(position<=0){//[-1,0]
            //此页从左侧退出
            //当前在右侧叠加显示，pos由'-1,0'，故透明渐变从‘0-1’
            page.setAlpha(1+position);//0-1
            //view左移
            page.setTranslationX(page.getWidth()*position); //0---负的宽度
        }else if(position<=1){//[0,1]
            //此页从右侧退出
            //view左移
            page.setTranslationX(page.getWidth()*-position);
            //view透明度变化
            page.setAlpha(1-position);
        }else{//此页退出屏幕至右侧

        }
    }
}
