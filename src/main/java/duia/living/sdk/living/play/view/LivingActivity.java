package duia.living.sdk.living.play.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import duia.living.sdk.R;
import duia.living.sdk.core.base.DActivity;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodBean;

/**
 * The live room. It takes the room's entry parameters from LVDataTransfer (put there by
 * LivingVodHelper.jumpLivingSDK), keeps itself on the room stack so LivingJumpAppUtils can close
 * it, and marks the room as showing. The players (CC / Gensee live) are not in the commit.
 */
public class LivingActivity extends DActivity {
    private TextView tv_living_title;
    private TextView tv_living_teacher;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.lv_activity_living;
    }

    @Override
    public void initDataBeforeView() {
        LVDataTransfer.getInstance().getForeverData().stackList.add(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        tv_living_title = view.findViewById(R.id.tv_living_title);
        tv_living_teacher = view.findViewById(R.id.tv_living_teacher);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        LivingVodBean bean = LVDataTransfer.getInstance().getLvData();
        tv_living_title.setText(bean.title);
        tv_living_teacher.setText(bean.teacherName);
    }

    @Override
    public void initDataAfterView() {
        LVDataTransfer.getInstance().getDataBean().livingIsShow = true;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onDestroy() {
        LVDataTransfer.getInstance().getForeverData().stackList.remove(this);
        super.onDestroy();
    }
}
