/*
 * Tests run under the real SSXApplication through ProgramStart and build their rows for the sku
 * and subject codes that the started app leaves in QBankFacade. One test builds the level-two
 * exam-point activity and waits for its adapter. The other drives four presenters against Lists, a
 * stand-alone activity that records what each success callback hands it, and polls until all four
 * results have arrived. A row for a different sku checks that other skus' points are left out.
 */
package com.evdanix.qbankbase.ui.qbanklist;

import static com.evdanix.qbankbase.QbankTestSupport.row;
import static org.junit.Assert.assertEquals;

import com.evdanix.qbankbase.adpater.QbankExamPonitLev2Adapter;
import com.evdanix.qbankbase.bean.CityList;
import com.evdanix.qbankbase.bean.ExamPointVo;
import com.evdanix.qbankbase.bean.ListYearVo;
import com.evdanix.qbankbase.bean.XqListVo;
import com.evdanix.qbankbase.manager.QBankFacade;
import com.evdanix.qbankbase.ui.qbanklist.contract.CityListContract;
import com.evdanix.qbankbase.ui.qbanklist.contract.ExamPointListContract;
import com.evdanix.qbankbase.ui.qbanklist.contract.XqListContract;
import com.evdanix.qbankbase.ui.qbanklist.contract.YearListContract;
import com.evdanix.qbankbase.ui.qbanklist.presenter.ExamPointListPresenter;
import com.evdanix.qbankbase.ui.qbanklist.presenter.PaperListCityPresenter;
import com.evdanix.qbankbase.ui.qbanklist.presenter.PaperListYearPresenter;
import com.evdanix.qbankbase.ui.qbanklist.presenter.XqListPresenter;
import com.garvador.app.Tiiku.Duia.KJZ.application.SSXApplication;
import com.trello.rxlifecycle2.components.RxActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import stubserver.Await;
import stubserver.QbankRoutes;
import testsupport.ProgramStart;

/** Exam points, past papers' years and cities, and chapters, as the started app asks the back end for them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSXApplication.class)
public class QbankYearCityChapterListsTest extends ProgramStart {
    private int sku;
    private int subject;

    @Before
    public void currentSubject() {
        sku = QBankFacade.getSkuCode2();
        subject = QBankFacade.getSubjectCode2();
        // The three tables are cleared before each test, so the counts see only that test's rows.
        QbankRoutes.EXAM_POINTS.clear();
        QbankRoutes.PAPERS.clear();
        QbankRoutes.CHAPTERS.clear();
    }

    @Test
    public void theLevelTwoExamPointsShowAsCards() throws Exception {
        QbankRoutes.EXAM_POINTS.add(row("sku", sku, "subject", subject, "year", 2019, "a", 1, "b", "会计要素", "as", Arrays.asList()));
        QbankRoutes.EXAM_POINTS.add(row("sku", sku, "subject", subject, "year", 2020, "a", 2, "b", "会计科目", "as", Arrays.asList()));
        // This row's sku is one above the current one; the expected count of two shows that the
        // screen keeps only the current sku's points.
        QbankRoutes.EXAM_POINTS.add(row("sku", sku + 1, "subject", subject, "year", 2020, "a", 3, "b", "别的考点", "as", Arrays.asList()));

        QbankExamPontLev2Actvity cards = Robolectric.buildActivity(QbankExamPontLev2Actvity.class).setup().get();
        // The adapter is read by reflection from a field named "adapter", so renaming that field
        // breaks this test.
        QbankExamPonitLev2Adapter adapter = ReflectionHelpers.getField(cards, "adapter");
        Await.until(() -> adapter.getCount() == 2);
    }

    @Test
    public void yearsCitiesAndChaptersComeFromTheSubjectsPapersAndPoints() throws Exception {
        // The exam-point year, 2018, differs from every paper year, which shows that each list is
        // drawn from its own table.
        QbankRoutes.EXAM_POINTS.add(row("sku", sku, "subject", subject, "year", 2018, "a", 1, "b", "会计要素"));
        // The three papers cover two years and two cities with repeats (2019 北京, 2020 北京, 2020
        // 上海); the expected lists [2019, 2020] and [北京, 上海] show that each repeat collapses to one
        // entry, in the order asserted below.
        QbankRoutes.PAPERS.add(row("sku", sku, "subject", subject, "type", 4, "paperName", "2019北京", "year", 2019, "city", "北京"));
        QbankRoutes.PAPERS.add(row("sku", sku, "subject", subject, "type", 4, "paperName", "2020北京", "year", 2020, "city", "北京"));
        QbankRoutes.PAPERS.add(row("sku", sku, "subject", subject, "type", 4, "paperName", "2020上海", "year", 2020, "city", "上海"));
        // Three chapter rows in two sections: 第一章 holds two and 第二章 holds one, and these become
        // the two groups asserted below. The third row's canDo false does not drop it, since the
        // second group still has one item.
        QbankRoutes.CHAPTERS.add(row("sku", sku, "subject", subject, "section", "第一章", "a", 1, "b", "1.1 总论", "canDo", true));
        QbankRoutes.CHAPTERS.add(row("sku", sku, "subject", subject, "section", "第一章", "a", 2, "b", "1.2 要素", "canDo", true));
        QbankRoutes.CHAPTERS.add(row("sku", sku, "subject", subject, "section", "第二章", "a", 3, "b", "2.1 资产", "canDo", false));
        Lists view = Robolectric.buildActivity(Lists.class).setup().get();
        // Every presenter gets this same request map, with the sku under "a" and the subject under
        // "b".
        HashMap<String, Object> map = new HashMap<>();
        map.put("a", sku);
        map.put("b", subject);

        // The four requests are started one after another without waiting, and each reports back
        // asynchronously; the view is passed both to the constructor and to the call.
        new PaperListYearPresenter(view).paperListYear(view, map);
        new PaperListCityPresenter(view).paperListCity(view, map);
        new XqListPresenter(view).xqList(view, map);
        new ExamPointListPresenter(view).listYear(view, map);
        // Each field stays null until its success callback runs. A failure callback leaves the
        // field null, so the poll does not succeed.
        Await.until(() -> view.years != null && view.cities != null && view.chapters != null && view.pointYears != null);

        assertEquals(1, view.pointYears.size());
        assertEquals(2018, view.pointYears.get(0).getYear());
        assertEquals(Arrays.asList(2019, 2020), view.years);
        assertEquals(Arrays.asList("北京", "上海"), view.cities);
        assertEquals(2, view.chapters.getAs().size());
        assertEquals("第一章", view.chapters.getAs().get(0).getB());
        // get(0).getList().get(1) is the second chapter of 第一章, "1.2 要素", which shows that rows
        // keep their order within a section.
        assertEquals("1.2 要素", view.chapters.getAs().get(0).getList().get(1).getB());
        assertEquals(1, view.chapters.getAs().get(1).getList().size());
    }

    /** The screens these presenters report to are not in the commit: a plain one that keeps what it is told. */
    public static class Lists extends RxActivity implements YearListContract.YearListView,
            CityListContract.CityListView, XqListContract.XqListView, ExamPointListContract.ExamPointListView {
        /**
         * Paper years, reduced to plain integers so they compare directly with a List<Integer>.
         */
        List<Integer> years;
        /**
         * Exam-point years, kept as the exact list the presenter passed in.
         */
        List<? extends ListYearVo.Year> pointYears;
        /**
         * City names only, taken from each City in order.
         */
        List<String> cities;
        /**
         * The whole chapter result, kept as given.
         */
        XqListVo chapters;

        @Override
        public void getPaperListYearSuccess(List<? extends ListYearVo.Year> list) {
            // A new list is built on each call, so a repeated callback replaces the earlier years
            // rather than appending to them.
            years = new ArrayList<>();
            for (ListYearVo.Year year : list) {
                years.add(year.getYear());
            }
        }

        /**
         * Failure callbacks record nothing; a failed request shows up only as a field that stays
         * null.
         */
        @Override
        public void getPaperListYearFailure() {
        }

        @Override
        public void getPaperListCitySuccess(List<? extends CityList.City> list) {
            cities = new ArrayList<>();
            for (CityList.City city : list) {
                cities.add(city.getName());
            }
        }

        @Override
        public void getXqListSuccess(XqListVo t) {
            chapters = t;
        }

        @Override
        public void getListYearSuccess(List<? extends ListYearVo.Year> list) {
            pointYears = list;
        }

        @Override
        public void getListYearFailure() {
        }

        /**
         * The exam-point list and check callbacks record nothing, since these tests ask only for
         * years and chapters.
         */
        @Override
        public void getExamPointListSuccess(List<? extends ExamPointVo> list) {
        }

        @Override
        public void getExamPointListFailure() {
        }

        @Override
        public void checkListSuccess(List<? extends ExamPointVo> list) {
        }
    }
}
