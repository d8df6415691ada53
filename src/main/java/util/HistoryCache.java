package util;

import com.mirino.h5game.HtmlGameApplication;
import com.mirino.h5game.bean.HistorySearchModel;
import com.mirino.h5game.greendao.HistorySearchModelDao;

import java.util.List;

/**
 * The searched keywords, one row per keyword, newest first.
 */
public class HistoryCache {

    private static final HistoryCache INSTANCE = new HistoryCache();

    public static HistoryCache getInstance() {
        return INSTANCE;
    }

    private HistorySearchModelDao dao() {
        return HtmlGameApplication.getInstance().getDaoSession().getHistorySearchModelDao();
    }

    public void save(String keyword) {
        HistorySearchModel model = (HistorySearchModel) dao().queryBuilder()
                .where(HistorySearchModelDao.Properties.Keyword.eq(keyword)).unique();
        if (model == null) {
            model = new HistorySearchModel(null, keyword, null);
        }
        model.setInsertTime(System.currentTimeMillis());
        dao().insertOrReplace(model);
    }

    public List<HistorySearchModel> getAll() {
        return dao().queryBuilder().orderDesc(HistorySearchModelDao.Properties.InsertTime).list();
    }

    public void delete(HistorySearchModel model) {
        dao().delete(model);
    }

    public void clear() {
        dao().deleteAll();
    }
}
