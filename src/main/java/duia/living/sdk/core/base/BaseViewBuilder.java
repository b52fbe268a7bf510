/*
 * Holds the view objects a screen is built from: an examination view, a question-posts view, a
 * live control view, a record control view and a LivingYHQView, each behind a getter and setter
 * pair. Nothing here creates a view, so every getter returns null until its matching setter has
 * run, and a later call to a setter simply replaces the earlier reference.
 */
package duia.living.sdk.core.base;

import duia.living.sdk.core.view.control.living.LivingControlView;
import duia.living.sdk.core.view.control.living.LivingYHQView;
import duia.living.sdk.core.view.control.record.RecordControlView;
import duia.living.sdk.core.widget.AnyTimeClassRoomExaminationView;
import duia.living.sdk.core.widget.QuestionPostsView;

/**
 * describe:构建者基类
 */
public class BaseViewBuilder {
    /**
     * Left package-private, like questionPostsView and yhqView, so code in the same package can
     * read or assign it without going through the accessors.
     */
    AnyTimeClassRoomExaminationView examinationView;
    QuestionPostsView questionPostsView;
    private LivingControlView containerControl;
    private RecordControlView RecordContainerControl;
    LivingYHQView yhqView;


    public QuestionPostsView getQuestionPostsView() {
        return questionPostsView;
    }

    public void setQuestionPostsView(QuestionPostsView questionPostsView) {
        this.questionPostsView = questionPostsView;
    }

    public AnyTimeClassRoomExaminationView getExaminationView() {
        return examinationView;
    }

    public void setExaminationView(AnyTimeClassRoomExaminationView examinationView) {
        this.examinationView = examinationView;
    }

    public LivingControlView getContainerControl() {
        return containerControl;
    }

    public RecordControlView getRecordContainerControl() {
        return RecordContainerControl;
    }

    public void setContainerControl(LivingControlView view){
        containerControl=view;
    }

    public LivingYHQView getYhqView() {
        return yhqView;
    }

    public void setYhqView(LivingYHQView yhqView) {
        this.yhqView = yhqView;
    }

    public void setRecordContainerControl(RecordControlView view){
        RecordContainerControl=view;
    }

}
