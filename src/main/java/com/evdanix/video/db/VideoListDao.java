/*
 * Reads and writes the locally stored course tree (a Course, its Chapters and their Lectures)
 * through greenDAO DAOs taken from the DaoSession of SQLiteHelper, and is shared as a lazily
 * created singleton. saveData stores a fetched Video and stamps the current user's dicCodeId on
 * the course, chapters and lectures. The getData overloads rebuild a Video from the same tables.
 * Most lookups choose their key the same way: a positive dicCodeId selects rows by dicCode,
 * otherwise the course id is used. Other helpers fetch single chapters or lectures, store playback
 * position and progress, and turn a lecture id into a "第X章第X节" label by counting positions.
 */
package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.Chapters;
import com.evdanix.video.bean.ChaptersDao;
import com.evdanix.video.bean.Course;
import com.evdanix.video.bean.CourseDao;
import com.evdanix.video.bean.Lecture;
import com.evdanix.video.bean.LectureDao;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.Video;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：  视频列表数据库操作
 */
@SuppressWarnings("unchecked") public class VideoListDao {
  /**
   * Shared instance, built on the first getInstence call with that call's context and kept until
   * recoverInstence clears it; later contexts passed to getInstence are not used.
   */
  private static VideoListDao instence = null;

  public static VideoListDao getInstence(Context context) {
    if (instence == null) {
      instence = new VideoListDao(context);
    }
    return instence;
  }

  /**
   * 手动复原实例化对象为空
   */
  public static void recoverInstence() {
    // Only drops the reference, so the next getInstence call builds a new instance and fetches the
    // DAOs again from SQLiteHelper with the caller's context.
    instence = null;
  }

  private LectureDao lectureDao;
  private ChaptersDao chaptersDao;
  private CourseDao courseDao;
  private com.evdanix.video.bean.UserVideoInfoDao userVideoInfoDao;

  /**
   * All four DAOs come from the DaoSession returned by SQLiteHelper.getHelper for this context.
   */
  public VideoListDao(Context context) {
    lectureDao = SQLiteHelper.getHelper(context).getDaoSession().getLectureDao();     // 节的内容
    chaptersDao = SQLiteHelper.getHelper(context).getDaoSession().getChaptersDao();   // 课程章节
    courseDao = SQLiteHelper.getHelper(context).getDaoSession().getCourseDao();     // 课程
    userVideoInfoDao = SQLiteHelper.getHelper(context)
        .getDaoSession()
        .getUserVideoInfoDao();
  }

  /**
   * 保存课程视频列表数据,如果之前存在，用新数据替换
   *
   * @param mContext;
   * @param video;
   */
  public boolean saveData(Context mContext, Video video) {
    // Returns false and writes nothing when no current user is stored or the Video lacks its
    // course, chapters or lectures; otherwise every row is written and true is returned.
    Course course = video.course;
    List<Chapters> chaptersList = video.chapters;
    List<Lecture> lectureList = video.lectures;
    boolean flag = false;
    UserVideoInfo userVideoInfo =
        UserVideoInfoDao.getInstence().getUser(mContext);
    if (userVideoInfo == null) return flag;

    if (userVideoInfo.getDicCodeId() > 0) {
      chapters1 = chaptersDao.queryBuilder().where(
          ChaptersDao.Properties.DicCodeId.eq(userVideoInfo.getDicCodeId())).list();
      lectures1 = lectureDao.queryBuilder().where(
          LectureDao.Properties.DicCodeId.eq(userVideoInfo.getDicCodeId())).list();
    } else if (userVideoInfo.getCourseId() > 0) {
      chapters1 = chaptersDao.queryBuilder().where(
          ChaptersDao.Properties.CourseId.eq(userVideoInfo.getCourseId())).list();
      lectures1 = lectureDao.queryBuilder().where(
          LectureDao.Properties.CourseId.eq(userVideoInfo.getCourseId())).list();
    }

    //存章节和节的名字
    HashMap<Long, String> chaptersTitle = new HashMap<Long, String>();
    HashMap<Long, String> lecturesTitle = new HashMap<Long, String>();
    if (course == null || chaptersList == null || lectureList == null) return flag;

    // Chapters and lectures below also take the user's dicCodeId, which the DicCodeId-filtered
    // chapter and lecture queries use when reading them back; the download flags are copied from
    // the user so they are stored with the course.
    course.setDicCodeId(userVideoInfo.getDicCodeId());
    course.setIsAllowDownLoad(
        userVideoInfo.isAllowDownload()); // 为了保存全局的课程是否允许下载
    // The course type becomes the user's VIP flag before the user row is saved, so the user is
    // written first, then the course.
    userVideoInfo.setIsVipCourse(course.getType());
    course.setLoginOfDownload(userVideoInfo.isLoginOfDownload());
    // insertOrReplace overwrites any row with the same primary key, so saving a course again
    // replaces its course, chapter and lecture rows; rows missing from the new Video are left in
    // place because nothing is deleted.
    userVideoInfoDao.insertOrReplace(userVideoInfo);
    courseDao.insertOrReplace(course);
    for (Chapters chapters : chaptersList) {
      chaptersTitle.put(chapters.getId(), chapters.getChapterName());
      chapters.setDicCodeId(userVideoInfo.getDicCodeId());
      chaptersDao.insertOrReplace(chapters);
    }

    for (Lecture lecture : lectureList) {
      lecturesTitle.put(lecture.getId(), lecture.getLectureName());
      lecture.setDicCodeId(userVideoInfo.getDicCodeId());
      lectureDao.insertOrReplace(lecture);
    }
    flag = true;
    return flag;
  }

  List<Chapters> chapters1;
  List<Lecture> lectures1;

  /**
   * 组织用户信息，得到对应数据
   */
  public Video getData(Context mContext, UserVideoInfo userVideoInfo) {
    // Returns null only for a null user; when no course matches, an empty Video with no course,
    // chapters or lectures is returned.
    Video video = null;
    if (userVideoInfo != null) {
      video = new Video();
      Course course = null;
      ArrayList<Course> courseList = null;
      ArrayList<Chapters> chaptersList = null;
      ArrayList<Lecture> lectureList = null;
      // A positive dicCodeId selects the course by dicCode; otherwise any courseId other than -1
      // selects it by primary key. With dicCodeId <= 0 and courseId == -1 no query runs and the
      // empty Video is returned.
      if (userVideoInfo.getDicCodeId() > 0) {
        courseList = (ArrayList<Course>) courseDao.queryBuilder()
            .where(CourseDao.Properties.DicCode.eq(userVideoInfo.getDicCodeId()))
            .list();
      } else if (userVideoInfo.getCourseId() != -1){
        courseList = (ArrayList<Course>) courseDao.queryBuilder()
            .where(CourseDao.Properties.Id.eq(userVideoInfo.getCourseId()))
            .list();
      }

      if (courseList == null || courseList.size() < 1) return video;

      // Only the first matching course is used if several rows match.
      course = courseList.get(0);
      // Chapters are keyed the same way as the course lookup and come sorted by ChapterOrder.
      if (userVideoInfo.getDicCodeId() > 0) {
        chaptersList = (ArrayList<Chapters>) chaptersDao.queryBuilder()
            .where(ChaptersDao.Properties.DicCodeId.eq(userVideoInfo.getDicCodeId()))
            .orderAsc(ChaptersDao.Properties.ChapterOrder)
            .list();
      } else if (userVideoInfo.getCourseId() != -1) {
        chaptersList = (ArrayList<Chapters>) chaptersDao.queryBuilder()
            .where(ChaptersDao.Properties.CourseId.eq(userVideoInfo.getCourseId()))
            .orderAsc(ChaptersDao.Properties.ChapterOrder)
            .list();
      }


      // With chapter names shown, each chapter gets its own lectures sorted by LectureOrder;
      // otherwise one flat list of all the course's lectures is loaded by course id.
      if (userVideoInfo.isShowChapterName()) {// 是否需要排版显示有无章节名
        for (Chapters chapters : chaptersList) {
          lectureList = (ArrayList<Lecture>) lectureDao.queryBuilder()
              .where(LectureDao.Properties.ChapterId.eq(chapters.getId()))
              .orderAsc(LectureDao.Properties.LectureOrder)
              .list();
          chapters.setLectures(lectureList);
        }
      } else {
        lectureList = (ArrayList<Lecture>) lectureDao.queryBuilder()
            .where(LectureDao.Properties.CourseId.eq(course.getId()))
            .orderAsc(LectureDao.Properties.LectureOrder)
            .list();
      }

      video.course = course;
      video.setChapters(chaptersList);
      video.setLectures(lectureList);
    }

    return video;
  }

  /**
   * 通过传递过来的参数获取数据
   *
   * @param mContext
   * @param courseId 科目id
   * @param dicCode 课程id
   * @param isShowChapterName 是否显示章节名
   * @return Video
   */
  public Video getData(Context mContext, int courseId, int dicCode, boolean isShowChapterName) {
    // Follows the same steps as the UserVideoInfo overload but with explicit keys; it never
    // returns null, and an empty Video means no course matched.
    Video video = new Video();
    Course course = null;
    ArrayList<Course> courseList = null;
    ArrayList<Chapters> chaptersList = null;
    ArrayList<Lecture> lectureList = null;
    if (dicCode > 0) {
      courseList = (ArrayList<Course>) courseDao.queryBuilder()
          .where(CourseDao.Properties.DicCode.eq(dicCode))
          .list();
    } else if (courseId != -1){
      courseList = (ArrayList<Course>) courseDao.queryBuilder()
          .where(CourseDao.Properties.Id.eq(courseId))
          .list();
    }

    if (courseList == null || courseList.size() < 1) return video;

    course = courseList.get(0);
    if (dicCode > 0) {
      chaptersList = (ArrayList<Chapters>) chaptersDao.queryBuilder()
          .where(ChaptersDao.Properties.DicCodeId.eq(dicCode))
          .orderAsc(ChaptersDao.Properties.ChapterOrder)
          .list();
    } else if (courseId > 0) {
      chaptersList = (ArrayList<Chapters>) chaptersDao.queryBuilder()
          .where(ChaptersDao.Properties.CourseId.eq(courseId))
          .orderAsc(ChaptersDao.Properties.ChapterOrder)
          .list();
    }


    if (isShowChapterName) {
      for (Chapters chapters : chaptersList) {
        lectureList = (ArrayList<Lecture>) lectureDao.queryBuilder()
            .orderAsc(LectureDao.Properties.LectureOrder)
            .where(LectureDao.Properties.ChapterId.eq(chapters.getId()))
            .list();
        chapters.setLectures(lectureList);
      }
    } else {
      lectureList = (ArrayList<Lecture>) lectureDao.queryBuilder()
          .orderAsc(LectureDao.Properties.LectureOrder)
          .where(LectureDao.Properties.CourseId.eq(course.getId()))
          .list();
    }

    video.course = course;
    video.setChapters(chaptersList);
    video.setLectures(lectureList);
    return video;
  }

  /**
   * 根据条件查询数据库是否存在该数据
   */
  public boolean isCourseExist(Context mContext, UserVideoInfo userVideoInfo) {
    if (userVideoInfo == null) return false;
    ArrayList<Course> courseList = null;
    // As in getData, the dicCode path is taken only for a positive value.
    if (userVideoInfo.getDicCodeId() > 0) {
      courseList = (ArrayList<Course>) courseDao.queryBuilder()
          .where(CourseDao.Properties.DicCode.eq(userVideoInfo.getDicCodeId()))
          .list();
    } else if (userVideoInfo.getCourseId() != -1) {
      courseList = (ArrayList<Course>) courseDao.queryBuilder()
          .where(CourseDao.Properties.Id.eq(userVideoInfo.getCourseId()))
          .list();
    }
    // True when at least one course matches; false when no key applies, that is, when dicCodeId <=
    // 0 and courseId == -1.
    return !(courseList == null || courseList.size() <= 0);
  }

  /**
   * 根据dicCode/courseId查询出来Course
   */
  public Course getCourseById(Context mContext, int dicCode, int courseId) {
    // greenDAO's unique() yields null when nothing matches and throws if several rows match; null
    // is also returned when neither id is positive.
    Course course = null;
    if (dicCode > 0) {
      course = courseDao.queryBuilder()
          .where(CourseDao.Properties.DicCode.eq(dicCode))
          .unique();
    } else if (courseId > 0){
      course = courseDao.queryBuilder()
          .where(CourseDao.Properties.Id.eq(courseId))
          .unique();
    }
    return course;
  }

  /**
   * 按章节顺序查询课程的第一章
   */
  public Chapters getChapterIdByCourseId(Context mContext, UserVideoInfo userVideoInfo) {
    // Returns the chapter with the lowest ChapterOrder, or null when the user is null, neither id
    // is positive or no chapters are stored.
    Chapters chapters = null;
    ArrayList<Chapters> chaptersList = null;
    if (userVideoInfo == null) return chapters;

    if (userVideoInfo.getDicCodeId() > 0) {
      chaptersList = (ArrayList<Chapters>) chaptersDao.queryBuilder()
          .orderAsc(ChaptersDao.Properties.ChapterOrder)
          .where(ChaptersDao.Properties.DicCodeId.eq(userVideoInfo.getDicCodeId()))
          .list();
    } else if (userVideoInfo.getCourseId() > 0) {
      chaptersList = (ArrayList<Chapters>) chaptersDao.queryBuilder()
          .orderAsc(ChaptersDao.Properties.ChapterOrder)
          .where(ChaptersDao.Properties.CourseId.eq(userVideoInfo.getCourseId()))
          .list();
    }
    if (chaptersList == null || chaptersList.size() <= 0) return chapters;
    chapters = chaptersList.get(0);
    return chapters;
  }

  /**
   * Returns every chapter of the course sorted by ChapterOrder, and an empty list rather than null
   * when there are none.
   */
  public List<Chapters> getChapterIdByCourseId(Context mContext, int courseId) {
    List<Chapters> chaptersList = chaptersDao.queryBuilder()
        .orderAsc(ChaptersDao.Properties.ChapterOrder)
        .where(ChaptersDao.Properties.CourseId.eq(courseId))
        .list();
    return chaptersList;
  }

  /**
   * 通过章节id查询节的内容
   */
  public ArrayList<Chapters> getChapterByChapterId(Context mContext, int chapterId) {
    // Matching on the primary key gives at most one chapter; its lectures are attached in query
    // order and are not sorted by LectureOrder as in the other methods.
    ArrayList<Chapters> chaptersList = (ArrayList<Chapters>) chaptersDao.queryBuilder()
        .where(ChaptersDao.Properties.Id.eq(chapterId))
        .list();
    if (chaptersList != null && chaptersList.size() > 0) {
      for (Chapters chapter : chaptersList) {
        chapter.setLectures((ArrayList<Lecture>) lectureDao.queryBuilder()
            .where(LectureDao.Properties.ChapterId.eq(chapter.getId()))
            .list());
      }
    } else {
      // An empty result becomes null, so callers must check for null rather than size.
      chaptersList = null;
    }

    return chaptersList;
  }

  /**
   * 通过章节ID查找节
   */
  public ArrayList<Lecture> getLectureByChapterId(Context mContext, long chapterId) {
    ArrayList<Lecture> lectureList = (ArrayList<Lecture>) lectureDao.queryBuilder()
        .orderAsc(LectureDao.Properties.LectureOrder)
        .where(LectureDao.Properties.ChapterId.eq(chapterId))
        .list();
    // No lectures gives null rather than an empty list.
    if (lectureList == null || lectureList.size() <= 0) {
      lectureList = null;
    }
    return lectureList;
  }

  /**
   * 通过节ID查找信息
   */
  public Lecture getLectureByLectureId(Context mContext, long lectureId) {
    Lecture lecture = null;
    // Null when no lecture has this id.
    lecture = lectureDao.queryBuilder()
        .where(LectureDao.Properties.Id.eq(lectureId))
        .unique();
    return lecture;
  }

  /**
   * 节获取章
   */
  public String getChapterRankByChapterId(Lecture lecture, Context mContext) {
    // The lecture must be non-null. The label uses the stored ChapterOrder, so order 3 gives
    // "第3章"; the result is null when the lecture's chapter is not stored.
    String chapterRankStr = null;
    List<Chapters> chaptersList = chaptersDao.queryBuilder()
        .where(ChaptersDao.Properties.Id.eq(lecture.getChapterId()))
        .list();
    if (chaptersList != null && chaptersList.size() > 0) {
      chapterRankStr = "第" + chaptersList.get(0).getChapterOrder() + "章";
    }

    return chapterRankStr;
  }

  /**
   * 通过 节ID 查找所在的章节
   */
  public Chapters getChapterByLectureId(Context mContext, long lectureId) {
    // Does two lookups, the lecture by id and then its chapter, and returns null if either one is
    // missing.
    Chapters chapter = null;
    Lecture lecture = lectureDao.queryBuilder()
        .where(LectureDao.Properties.Id.eq(lectureId))
        .unique();
    if (lecture != null) {
      chapter = chaptersDao.queryBuilder()
          .where(ChaptersDao.Properties.Id.eq(lecture.getChapterId()))
          .unique();
    }
    return chapter;
  }

  /**
   * Returns the ChapterOrder of the lecture's chapter and falls back to 1 when that chapter is
   * missing, whereas the long overload below falls back to 0; the lecture must be non-null.
   */
  public int getMyChapterIdByVideoId(Lecture lecture, Context mContext) {

    Chapters chapters = null;
    int chapterPostion = 1; // 默认在第一章
    chapters = chaptersDao.queryBuilder()
        .where(ChaptersDao.Properties.Id.eq(lecture.getChapterId()))
        .unique();
    if (chapters != null) {
      chapterPostion = chapters.getChapterOrder();
    }

    return chapterPostion;
  }

  public int getMyChapterIdByVideoId(long lectureId, Context mContext) {
    // Returns 0 when the lecture or its chapter is missing. Otherwise it returns the chapter's ChapterOrder.
    int chapterId = 0;
    Lecture mLecture = lectureDao.queryBuilder()
        .where(LectureDao.Properties.Id.eq(lectureId))
        .unique();
    if(mLecture == null)return chapterId;

    Chapters mChapter = chaptersDao.queryBuilder()
        .where(ChaptersDao.Properties.Id.eq(mLecture.getChapterId()))
        .unique();
    if (mChapter != null) chapterId = mChapter.getChapterOrder();
    return chapterId;
  }

  /**
   * 更新播放节的播放位置
   */
  public void updateLectureVideoPosition(long position, long lectureId, Context mContext) {
    // Loads the stored row and writes it back with the new position; an unknown lectureId is
    // ignored without error.
    Lecture mLecture = lectureDao.queryBuilder()
        .where(LectureDao.Properties.Id.eq(lectureId))
        .unique();
    if (mLecture != null) {
      mLecture.setVideoPosition(position);
      lectureDao.update(mLecture);
    }
  }

  /**
   * 更新播放节的百分比信息
   */
  public void updateLectureProgress(int progress, long lectureId, Context mContext) {
    // Uses the same load, modify and update steps as updateLectureVideoPosition; the progress
    // value is stored as given, with no range check.
    Lecture mLecture = lectureDao.queryBuilder()
        .where(LectureDao.Properties.Id.eq(lectureId))
        .unique();
    if (mLecture == null) return;

    mLecture.setProgress(progress);
    lectureDao.update(mLecture);
  }

  /**
   * Builds a "第X章X节" label from positions rather than from ChapterOrder or LectureOrder. Returns
   * "" for an unknown lecture, and null when its course or the course's chapters are missing or
   * the lecture is not found among them.
   */
  public String getChapterForJs(Context mContext, int lectureId) {
    Lecture mLecture = lectureDao.queryBuilder()
        .where(LectureDao.Properties.Id.eq(lectureId))
        .unique();
    if (mLecture == null) return "";
    Course mCourse = null;
    List<Chapters> mChapters = null;
    // The course is found by the lecture's dicCodeId when that is positive, and by its course id
    // otherwise.
    if (mLecture.getDicCodeId() > 0) {
      mCourse = courseDao.queryBuilder()
          .where(CourseDao.Properties.DicCode.eq(mLecture.getDicCodeId()))
          .unique();
    } else {
      mCourse = courseDao.queryBuilder()
          .where(CourseDao.Properties.Id.eq(mLecture.getCourseId()))
          .unique();
    }
    if(mCourse == null) return null;
    if (mCourse.getDicCodeId() > 0) {
      mChapters = (ArrayList<Chapters>) chaptersDao.queryBuilder()
          .where(ChaptersDao.Properties.DicCodeId.eq(mCourse.getDicCode()))
          .list();
    } else if (mCourse.getId() > 0){
      mChapters = (ArrayList<Chapters>) chaptersDao.queryBuilder()
          .where(ChaptersDao.Properties.CourseId.eq(mCourse.getId()))
          .list();
    }
    if (mChapters == null || mChapters.size() <= 0) return null;
    int chapters = 1;
    String chapterRank = null;
    // The chapters counter rises for every chapter visited, so it holds the 1-based position of
    // the matching chapter. Neither query is sorted, so positions follow the database's default
    // order; if the lecture is the third row of the second chapter listed, the result is "第2章3节".
    for (Chapters mChapter : mChapters) {
      if (mChapter.getId() == mLecture.getChapterId()) {
        List<Lecture> mLectures = (ArrayList<Lecture>) lectureDao.queryBuilder()
            .where(LectureDao.Properties.ChapterId.eq(mChapter.getId()))
            .list();
        if (mLectures != null && mLectures.size() > 0) {
          int lecture = 1;
          for (Lecture mLecture1 : mLectures) {
            if (mLecture1.getId() == lectureId) {
              return "第" + chapters + "章" + lecture + "节";
            }
            lecture++;
          }
        }
      }
      chapters++;
    }

    return chapterRank;
  }

  /**
   * 根据节ID得到“第X章第X节”形式的字符串
   *
   */
  public String getChapterLectureTitle(Context mContext,long lectureId) {
     String chapterRank = null;
    // Runs the same search as getChapterForJs, but lectures are sorted by LectureOrder and the
    // label reads "第X章第X节"; the lecture with the second-lowest LectureOrder in the first chapter
    // listed gives "第1章第2节".
    Lecture mLecture = lectureDao.queryBuilder()
        .where(LectureDao.Properties.Id.eq(lectureId))
        .unique();
    // Returns an empty string for an unknown lecture; null is returned when the course or its
    // chapters are not found, or when the lecture is not found among them.
    if(mLecture == null)return "";

    Course mCourse = null;
    List<Chapters> mChapters = null;
    if (mLecture.getDicCodeId() > 0) {
      mCourse = courseDao.queryBuilder()
          .where(CourseDao.Properties.DicCode.eq(mLecture.getDicCodeId()))
          .unique();
    } else {
      mCourse = courseDao.queryBuilder()
          .where(CourseDao.Properties.Id.eq(mLecture.getCourseId()))
          .unique();
    }
    if(mCourse == null) return null;
    if (mCourse.getDicCodeId() > 0) {
      mChapters = (ArrayList<Chapters>) chaptersDao.queryBuilder()
          .where(ChaptersDao.Properties.DicCodeId.eq(mCourse.getDicCode()))
          .list();
    } else if (mCourse.getId() > 0){
      mChapters = (ArrayList<Chapters>) chaptersDao.queryBuilder()
          .where(ChaptersDao.Properties.CourseId.eq(mCourse.getId()))
          .list();
    }
    if (mChapters == null || mChapters.size() <= 0) return null;
    int chapters = 1;

    for (Chapters mChapter : mChapters) {
      // The lecture counter restarts at 1 for each chapter, but only the matching chapter's
      // lectures are counted.
      int lecture = 1;
      if (mChapter.getId() == mLecture.getChapterId()) {
        List<Lecture> mLectures = (ArrayList<Lecture>) lectureDao.queryBuilder()
            .orderAsc(LectureDao.Properties.LectureOrder)
            .where(LectureDao.Properties.ChapterId.eq(mChapter.getId()))
            .list();
        if (mLectures != null && mLectures.size() > 0) {
          for (Lecture mLecture1 : mLectures) {
            if (mLecture1.getId() == lectureId) {
              return "第" + chapters + "章"+"第" + lecture + "节";
            }
            lecture++;
          }
        }
      }
      chapters++;
    }

    return chapterRank;
  }
}
