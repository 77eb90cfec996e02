package com.yq.hlj.db.circle;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.yq.hlj.bean.circle.NeighborCircleBean;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.util.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * The current user's neighbour-circle posts, newest first, with their comments and praises.
 * Posts of shielded (blacklisted) authors are kept but not listed.
 */
public class CircleDBHelper {

    private static final long PAGE_SIZE = 10;

    private static Dao<NeighborCircleBean, Integer> circleDao;
    private static Context mContext;
    private static CircleDBHelper db = null;

    public static synchronized CircleDBHelper getInstance(Context context) throws SQLException {
        if (db == null) {
            mContext = context.getApplicationContext();
            circleDao = DatabaseHelper.getHelper(mContext).getClassDao(NeighborCircleBean.class);
            db = new CircleDBHelper();
        }
        return db;
    }

    private static String owner() {
        return BaseApplication.getAuser().getWkId();
    }

    /**
     * Saves the post, replacing the one of the same id; its comments and praises replace the kept
     * ones when the post carries them.
     */
    public void insertAuser(NeighborCircleBean bean) throws SQLException {
        if (bean == null) {
            return;
        }
        if (bean.getId() != null) {
            deleteWhere("id", bean.getId());
            if (bean.getNeighborCircleComs() != null) {
                CommentAndReplayDBHelper.getInstance(mContext).replaceByWId(bean.getId(), bean.getNeighborCircleComs());
            }
            if (bean.getNeighborCirclePraises() != null) {
                PraiseDBHelper.getInstance(mContext).replaceByWId(bean.getId(), bean.getNeighborCirclePraises());
            }
        }
        bean.setBelongWkid(owner());
        circleDao.create(bean);
    }

    public void inserList(List<NeighborCircleBean> beans) throws SQLException {
        if (beans != null) {
            for (NeighborCircleBean bean : beans) {
                insertAuser(bean);
            }
        }
    }

    /**
     * Hides (shield true) or shows again the posts of the author wkId.
     */
    public void updateIsShield(String wkId, boolean shield) throws SQLException {
        UpdateBuilder<NeighborCircleBean, Integer> update = circleDao.updateBuilder();
        update.updateColumnValue("isShield", shield);
        update.where().eq("belongWkid", new SelectArg(owner())).and().eq("wkId", new SelectArg(wkId));
        update.update();
    }

    public void deleteCirlceBySign(String sign) throws SQLException {
        if (sign != null) {
            deleteWhere("sign", sign);
        }
    }

    /**
     * Deletes the post with its comments and praises.
     */
    public void deleteCirlce(String id) throws SQLException {
        if (id != null) {
            deleteWhere("id", id);
            CommentAndReplayDBHelper.getInstance(mContext).deleteByWId(id);
            PraiseDBHelper.getInstance(mContext).deleteByWId(id);
        }
    }

    /**
     * The post with this id, or null.
     */
    public NeighborCircleBean getCircleListById(String id) throws SQLException {
        NeighborCircleBean bean = circleDao.queryBuilder().where().eq("belongWkid", new SelectArg(owner()))
                .and().eq("id", new SelectArg(id)).queryForFirst();
        if (bean != null) {
            attach(bean);
        }
        return bean;
    }

    /**
     * The posts of this type created at or after time.
     */
    public List<NeighborCircleBean> getCirlceListByTime(int type, long time) throws SQLException {
        QueryBuilder<NeighborCircleBean, Integer> query = circleDao.queryBuilder();
        listWhere(query, type).and().ge("createTime", time);
        return attachAll(query.query());
    }

    /**
     * The page of posts of this type that follows the first start ones.
     */
    public List<NeighborCircleBean> getCirlceListFrom(int type, int start) throws SQLException {
        QueryBuilder<NeighborCircleBean, Integer> query = circleDao.queryBuilder();
        listWhere(query, type);
        query.offset((long) start).limit(PAGE_SIZE);
        return attachAll(query.query());
    }

    /**
     * After the post made here as sign was sent: stores its send state and server id, or saves the
     * post with them when it is not kept.
     */
    public void updateSendAndIDBySign(NeighborCircleBean bean, String sign, int send, String id) throws SQLException {
        UpdateBuilder<NeighborCircleBean, Integer> update = circleDao.updateBuilder();
        update.updateColumnValue("send", send);
        update.updateColumnValue("id", new SelectArg(id));
        update.where().eq("belongWkid", new SelectArg(owner())).and().eq("sign", new SelectArg(sign));
        if (update.update() == 0 && bean != null) {
            bean.setSend(send);
            bean.setId(id);
            insertAuser(bean);
        }
    }

    private Where<NeighborCircleBean, Integer> listWhere(QueryBuilder<NeighborCircleBean, Integer> query, int type)
            throws SQLException {
        query.orderBy("createTime", false);
        return query.where().eq("belongWkid", new SelectArg(owner())).and().eq("type", type).and().eq("isShield", false);
    }

    private void deleteWhere(String column, String value) throws SQLException {
        DeleteBuilder<NeighborCircleBean, Integer> delete = circleDao.deleteBuilder();
        delete.where().eq("belongWkid", new SelectArg(owner())).and().eq(column, new SelectArg(value));
        delete.delete();
    }

    private List<NeighborCircleBean> attachAll(List<NeighborCircleBean> beans) throws SQLException {
        for (NeighborCircleBean bean : beans) {
            attach(bean);
        }
        return beans;
    }

    private void attach(NeighborCircleBean bean) throws SQLException {
        if (bean.getId() != null) {
            bean.setNeighborCircleComs(CommentAndReplayDBHelper.getInstance(mContext).getListByWId(bean.getId()));
            bean.setNeighborCirclePraises(PraiseDBHelper.getInstance(mContext).getListByWId(bean.getId()));
        }
    }
}
