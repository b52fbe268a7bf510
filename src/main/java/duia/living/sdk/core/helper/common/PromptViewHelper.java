/*
 * Schedules timed display of guide prompts over the live and recorded players. Each method waits a
 * number of seconds taken from the first consult config of the player's data builder, shows the
 * PromptView, then takes it down five seconds later: the gift guide removes the view, while the
 * two consult guides hide it. The consult guides are gated by an action flag from LVDataTransfer
 * (1 for live, 4 for recorded) and by a display count kept in livingSharePreHelper. Both consult
 * methods read and increment that count through the same key, so live and recorded showings count
 * toward one limit.
 */
package duia.living.sdk.core.helper.common;

import android.view.View;

import com.evdanix.novicetips.PromptView;

import duia.living.sdk.core.base.BaseViewImpl;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.living.play.playerkit.DataBuilder;
import duia.living.sdk.record.play.playerkit.RecordDataBuilder;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class PromptViewHelper {

    /**
     * Runs only when the view reports needShow. The delay is getGiftTime seconds, and the view is
     * removed five seconds after it is shown. An empty consult-config list throws at get(0).
     */
    public static void showGiftGuide(final PromptView promptView, final DataBuilder builder) {


        if (promptView.needShow()) {
            BindingClickHelper.doSomeThingDelay(TimeUnit.SECONDS, builder.getLivingConfigEntity().getAppLiveConsultConfigs().get(0).getGiftTime(), new BindingClickHelper.DisposableImpl() {
                @Override
                public void getDisposable(Disposable d) {

                }
            }, new BaseViewImpl.DoSomeThingDelay() {
                @Override
                public void onDelay(Long next) {
                    promptView.setVisibility(View.VISIBLE);

                    promptView.show();
                    BindingClickHelper.doSomeThingDelay(TimeUnit.SECONDS, 5, new BindingClickHelper.DisposableImpl() {
                        @Override
                        public void getDisposable(Disposable d) {

                        }
                    }, new BaseViewImpl.DoSomeThingDelay() {
                        @Override
                        public void onDelay(Long next) {
                            if (promptView != null) {
                                promptView.remove();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Compares the stored count with getConsultCount; once the limit is reached, the view is
     * removed at once with no delay. With a limit of 3 and a count of 2, the guide shows once more
     * and the count becomes 3, so the next call removes it.
     */
    public static void showConsultGuide(final PromptView promptView, final DataBuilder builder) {
        if(LVDataTransfer.getInstance().getLvData().containAction(1)) {

            if (livingSharePreHelper.getShowConsultGuideCount() >= builder.getLivingConfigEntity().getAppLiveConsultConfigs().get(0).getConsultCount()) {
                promptView.remove();
            } else {
                    BindingClickHelper.doSomeThingDelay(TimeUnit.SECONDS, builder.getLivingConfigEntity().getAppLiveConsultConfigs().get(0).getConsultTime(), new BindingClickHelper.DisposableImpl() {
                        @Override
                        public void getDisposable(Disposable d) {

                        }
                    }, new BaseViewImpl.DoSomeThingDelay() {
                        @Override
                        public void onDelay(Long next) {
                            promptView.setVisibility(View.VISIBLE);

                            promptView.show();
                            // The count is re-read when the guide actually appears, not at the
                            // earlier check, and raised by one.
                            livingSharePreHelper.setShowConsultGuideCount(livingSharePreHelper.getShowConsultGuideCount() + 1);
                            BindingClickHelper.doSomeThingDelay(TimeUnit.SECONDS, 5, new BindingClickHelper.DisposableImpl() {
                                @Override
                                public void getDisposable(Disposable d) {

                                }
                            }, new BaseViewImpl.DoSomeThingDelay() {
                                @Override
                                public void onDelay(Long next) {
                                    if (promptView != null) {
                                        // Hidden rather than removed, unlike the gift guide.
                                        promptView.hide();
                                    }
                                }
                            });
                        }
                    });
                }
        }


    }

    /**
     * Same flow as showConsultGuide, but gated by action 4 and reading its timings from
     * RecordDataBuilder.getConfigEntity().
     */
    public static void showRecordConsultGuide(final PromptView promptView, final RecordDataBuilder builder) {
        if(LVDataTransfer.getInstance().getLvData().containAction(4)) {

            if (livingSharePreHelper.getShowConsultGuideCount() >= builder.getConfigEntity().getAppLiveConsultConfigs().get(0).getConsultCount()) {
                promptView.remove();
            } else {
                    BindingClickHelper.doSomeThingDelay(TimeUnit.SECONDS, builder.getConfigEntity().getAppLiveConsultConfigs().get(0).getConsultTime(), new BindingClickHelper.DisposableImpl() {
                        @Override
                        public void getDisposable(Disposable d) {

                        }
                    }, new BaseViewImpl.DoSomeThingDelay() {
                        @Override
                        public void onDelay(Long next) {
                            promptView.setVisibility(View.VISIBLE);
                            promptView.show();
                            // Raises the same consult counter that the live guide uses.
                            livingSharePreHelper.setShowConsultGuideCount(livingSharePreHelper.getShowConsultGuideCount() + 1);
                            BindingClickHelper.doSomeThingDelay(TimeUnit.SECONDS, 5, new BindingClickHelper.DisposableImpl() {
                                @Override
                                public void getDisposable(Disposable d) {

                                }
                            }, new BaseViewImpl.DoSomeThingDelay() {
                                @Override
                                public void onDelay(Long next) {
                                    if (promptView != null) {
                                        promptView.hide();
                                    }
                                }
                            });
                        }
                    });
                }
        }


    }


}
