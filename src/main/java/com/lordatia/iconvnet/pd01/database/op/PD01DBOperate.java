/*
 * Keeps one DaoSession for the current database owner and offers insert, update, delete and query
 * helpers for contact, call and record tables. init makes the singleton on first use and makes a
 * new one when a different owner string arrives. setDBOwner closes the old session on an owner
 * change, then tries a writable session and falls back to a readable one. mDBOwner is static and
 * shared by all instances, while mDaoSession belongs to each instance. The contact and call
 * methods use mDaoSession without a null check, but the record methods return early when it is
 * null.
 */
package com.lordatia.iconvnet.pd01.database.op;

import android.content.Context;
import android.text.TextUtils;

import com.lordatia.iconvnet.pd01.bean.PD01RecordDetailFilter;
import com.lordatia.iconvnet.pd01.database.dao.DaoSession;
import com.lordatia.iconvnet.pd01.database.dao.PD01CallDetailDao;
import com.lordatia.iconvnet.pd01.database.dao.PD01RecordDetailDao;
import com.lordatia.iconvnet.pd01.database.dao.Pd01ContactDetailDao;
import com.lordatia.iconvnet.pd01.database.entity.PD01CallDetail;
import com.lordatia.iconvnet.pd01.database.entity.PD01RecordDetail;
import com.lordatia.iconvnet.pd01.database.entity.Pd01ContactDetail;
import com.lordatia.pd01dmrlib.data.Conversation;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

public class PD01DBOperate {

    private static final String TAG = "PD01DBOperate";
    private Context mContext;
    protected DaoSession mDaoSession;

    private static String mDBOwner;
    /**
     * volatile so the double-checked creation in init publishes a fully built instance.
     */
    private static volatile PD01DBOperate mPD01DBOperate;

    /**
     * Raw SQL that removes every row of the call table at once.
     */
    private static final String SQL_DELETE_ALL_CALL_DETAIL = "DELETE FROM PD01_CALL_DETAIL";

    public static PD01DBOperate getInstance(Context context){
        return init(context, "dmr");
    }

    public static void initial(Context context){
        init(context, "dmr");
    }

    /**
     * Both public entry points pass "dmr". After the first call, mDBOwner already equals it, so
     * the existing instance comes back unless setDBOwner has since set another owner.
     */
    private static PD01DBOperate init(Context context, String dbOwner){
        if (mPD01DBOperate == null){
            synchronized (PD01DBOperate.class){
                if (mPD01DBOperate == null){
                    mPD01DBOperate = new PD01DBOperate(context, dbOwner);
                }
            }
        } else if(dbOwner==null || "-1".equals(dbOwner)){
            // A null or "-1" owner is only logged, and the current instance is returned unchanged.
            Tracer.w(TAG, "PD01DBOperate init err! owner:" + dbOwner +", cxt:" + context);
        } else if(!dbOwner.equals(mDBOwner)){//switch user
            // A different owner replaces the singleton with a new instance built for that owner;
            // this branch runs outside the synchronized block.
            mPD01DBOperate = new PD01DBOperate(context, dbOwner);
        }

        return mPD01DBOperate;
    }


    public PD01DBOperate(Context context, String account) {
        mContext = context;
        setDBOwner(account);

    }



    /**
     * dbOwner must be non-null, because equals is called on it. unLoad runs before the assignment
     * because unLoad clears mDBOwner.
     */
    public void setDBOwner(String dbOwner) {
        Tracer.e(TAG, "setDBOwner dbOwner: " + dbOwner + " mDBOwner: " +mDBOwner);
        if (!dbOwner.equals(mDBOwner)) {
            // unLoad acts on this instance's session; in a freshly constructed instance that is
            // still null, so only the static mDBOwner is reset.
            unLoad();
        }

        mDBOwner = dbOwner;

        if(mDaoSession == null){
            DaoSession writeSession = PD01DBManager.getDBDaoWritable(mContext,
                    mDBOwner, null);
            setUp(writeSession);
            Tracer.e(TAG, "setup Writeable db,session: " + writeSession);
        }

        // Reached only when the writable open gave null; if the readable open also fails,
        // mDaoSession stays null.
        if(mDaoSession == null){
            DaoSession readSession = PD01DBManager.getDBDaoReadable(mContext, mDBOwner, null);
            setUp(readSession);
            Tracer.e(TAG, "setup Readable db,session: " + readSession);
        }
    }

    protected void setUp(DaoSession daoSession) {

        // A null session is ignored, so a failed open never overwrites a session that is already
        // set.
        if (daoSession == null) {

            return;

        }

        mDaoSession = daoSession;

    }

    private void unLoad() {

        // Clears the session's cached entities and closes its database. Both fields are nulled
        // even if closing throws, so setDBOwner will then open a new session.
        try {
            if (mDaoSession != null) {
                mDaoSession.clear();
                mDaoSession.getDatabase().close();
                mDaoSession = null;
            }
            mDBOwner = null;
        } catch (Exception e) {
            Tracer.debugException(e);
            mDaoSession = null;
            mDBOwner = null;
        }

    }

    public void updateContactDetail(Pd01ContactDetail info){
        // Inserts, or overwrites the row with the same primary key.
        mDaoSession.getPd01ContactDetailDao().insertOrReplace(info);

    }

    /**
     * Returns the first row whose Key equals key, or null; with no ordering set, the choice among
     * several matches is up to the database.
     */
    public Pd01ContactDetail getPd01ContactDetailByKey(long key){
        QueryBuilder<Pd01ContactDetail> builder
                = mDaoSession.getPd01ContactDetailDao().queryBuilder();
        builder.where(Pd01ContactDetailDao.Properties.Key.eq(key));
        List<Pd01ContactDetail> list = builder.list();

        if(list!=null && list.size()>0){
            return list.get(0);
        }

        return null;
    }

    public void delPd01ContactDetail(Pd01ContactDetail info){
        mDaoSession.getPd01ContactDetailDao().delete(info);
    }

    public List<Pd01ContactDetail> getPd01ContactDetailList() {
        QueryBuilder<Pd01ContactDetail> builder =
                mDaoSession.getPd01ContactDetailDao().queryBuilder();
        // Oldest CreateTime first.
        builder.orderAsc(Pd01ContactDetailDao.Properties.CreateTime);
        List<Pd01ContactDetail> contacts = builder.list();
        return contacts;
    }

    public List<Pd01ContactDetail> getPd01ContactDetailUserList() {
        QueryBuilder<Pd01ContactDetail> builder =
                mDaoSession.getPd01ContactDetailDao().queryBuilder();
        // Keeps only contacts whose CallType equals Conversation.CALL_TYPE_SINGLE.
        WhereCondition callType = Pd01ContactDetailDao.Properties.CallType.eq(Conversation.CALL_TYPE_SINGLE);
        builder.where(callType);
        builder.orderAsc(Pd01ContactDetailDao.Properties.CreateTime);
        List<Pd01ContactDetail> contacts = builder.list();
        return contacts;
    }


    public void updatePD01CallDetail(PD01CallDetail info) {
        mDaoSession.getPd01CallDetailDao().insertOrReplace(info);

    }

    public List<PD01CallDetail> getPD01CallDetailList(int limit, long afterTime){

        // Passing -1 as callType means no call-type filter.
        return getPD01CallDetailList(limit, afterTime, -1);
    }

    /**
     * startTime 0 removes the time bound, and the callType filter is then skipped as well.
     * Otherwise only rows with StartTime strictly earlier are returned, newest first. Passing the
     * oldest StartTime of one page therefore gives the next older page; for example, limit 20 with
     * startTime T gives up to 20 rows before T.
     */
    public List<PD01CallDetail> getPD01CallDetailList(int limit, long startTime, int callType) {
        QueryBuilder<PD01CallDetail> builder = mDaoSession
                .getPd01CallDetailDao().queryBuilder();
        if(startTime != 0){
            if(callType != -1){
                builder.where(PD01CallDetailDao.Properties.StartTime.lt(startTime),
                        PD01CallDetailDao.Properties.CallType.eq(callType));
            } else {
                builder.where(PD01CallDetailDao.Properties.StartTime.lt(startTime));
            }

        }

        builder.orderDesc(PD01CallDetailDao.Properties.StartTime);
        if(limit>0){
            builder.limit(limit);
        }
        List<PD01CallDetail> list = builder.list();

        return list;
    }


    public void updateCallDetailNameByContact(Pd01ContactDetail contactDetail) {
        // Sets CallName on rows where CallAction is '1' and Caller matches.
        String sql1 =
                "UPDATE PD01_CALL_DETAIL SET " + PD01CallDetailDao.Properties.CallName.columnName
                        + "=?"
                        + " WHERE " + PD01CallDetailDao.Properties.CallAction.columnName + "='1' AND "
                        + PD01CallDetailDao.Properties.Caller.columnName + "=?";
        // Sets CallName on rows where CallAction is '2' and Called matches.
        String sql2 =
                "UPDATE PD01_CALL_DETAIL SET " + PD01CallDetailDao.Properties.CallName.columnName
                        + "=?"
                        + " WHERE " + PD01CallDetailDao.Properties.CallAction.columnName + "='2' AND "
                        + PD01CallDetailDao.Properties.Called.columnName + "=?";
        // Both statements share these arguments; the call id is turned into a String to match the
        // bound text.
        Object[] args = new Object[]{contactDetail.getUserName(), String.valueOf(contactDetail.getCallId())};
        PD01CallDetailDao detailDao = mDaoSession.getPd01CallDetailDao();
        detailDao.getDatabase().execSQL(sql1, args);
        detailDao.getDatabase().execSQL(sql2, args);
    }


    public void delPD01CallDetail(PD01CallDetail info){
        mDaoSession.getPd01CallDetailDao().delete(info);
    }

    public void delAllCallDetail() {
        mDaoSession.getPd01CallDetailDao().getDatabase().execSQL(SQL_DELETE_ALL_CALL_DETAIL);
    }

    /**
     * 增加语音历史记录
     */
    public long addRecordDetail(PD01RecordDetail recordDetail) {
        // Returns 0 when no session is open; otherwise returns the value from the DAO insert.
        if (mDaoSession == null) {
            Tracer.i(TAG, "mDaoSession = null");
            return 0;
        }
        return mDaoSession.getPD01RecordDetailDao().insert(recordDetail);
    }

    /**
     * 更新语音历史记录
     */
    public void updateRecordDetail(PD01RecordDetail recordDetail) {
        if (mDaoSession == null) {
            Tracer.i(TAG, "mDaoSession = null");
            return;
        }
        mDaoSession.getPD01RecordDetailDao().insertOrReplace(recordDetail);
    }

    /**
     * limit 0 or below means no limit, and startTime 0 means no paging bound. enableLess picks
     * older rows (lt) instead of newer ones (gt). Returns null when no session is open.
     */
    public List<PD01RecordDetail> getRecordDetailList(int limit, long startTime, PD01RecordDetailFilter filter, boolean enableLess) {
        if (mDaoSession == null) {
            Tracer.i(TAG, "mDaoSession = null");
            return null;
        }
        Tracer.i(TAG, "获取总表的语音历史记录,limit: "+limit + " startTime: "+startTime+" ----->" + filter);
        DaoSession session = mDaoSession;
        if(session!=null){
            QueryBuilder<PD01RecordDetail> builder = session.getPD01RecordDetailDao().queryBuilder();
            
            List<WhereCondition> conditions = new ArrayList<>();

            WhereCondition wtalktime = null;
            if(filter != null){
                // 时间过滤
                if (startTime == 0) {
                    // On the first page, the filter's own start time sets the lower bound only
                    // when it is positive.
                    if (filter.getStartTime() > 0) {
                        wtalktime = PD01RecordDetailDao.Properties.TalkTime.gt(filter.getStartTime());
                        conditions.add(wtalktime);

                    }
                }else { //分页查询
                    // For example, startTime 1000 with enableLess true keeps talkTime below 1000,
                    // and with false keeps talkTime above 1000.
                    wtalktime = !enableLess ? PD01RecordDetailDao.Properties.TalkTime.gt(startTime)
                            : PD01RecordDetailDao.Properties.TalkTime.lt(startTime);
                    conditions.add(wtalktime);
                }
                // Added on top of any start bound; for example, filter start 100 and end 200 keep
                // 100 < talkTime < 200, with both ends excluded.
                if(filter.getEndTime()>0){
                    wtalktime = PD01RecordDetailDao.Properties.TalkTime.lt(filter.getEndTime());
                    conditions.add(wtalktime);
                }

                if(!TextUtils.isEmpty(filter.getChName())){
                    WhereCondition cchname = PD01RecordDetailDao.Properties.ChName.eq(filter.getChName());
                    conditions.add(cchname);
                }

                // A chType of 1 always adds chType and callType equality; group call types then
                // add group and caller matches only for the values that are set.
                if(filter.getChType()  == 1 ){
                    
                    WhereCondition chType = PD01RecordDetailDao.Properties.ChType.eq(filter.getChType());
                    conditions.add(chType);
                    WhereCondition cctype = PD01RecordDetailDao.Properties.CallType.eq(filter.getCallType());
                    conditions.add(cctype);

                    if(filter.getCallType() == Conversation.CALL_TYPE_GROUP ){
                        if( !TextUtils.isEmpty(filter.getgName())){
                            WhereCondition cGName = PD01RecordDetailDao.Properties.GroupName.eq(filter.getgName());
                            conditions.add(cGName);
                        }

                        if(filter.getGid()>0) {
                            WhereCondition c1 = PD01RecordDetailDao.Properties.GroupId.eq(filter.getGid());
                            conditions.add(c1);
                        }

                    }

                    if(filter.getCallType() == Conversation.CALL_TYPE_GROUP || filter.getCallType() == Conversation.CALL_TYPE_GROUP ){
                        if( !TextUtils.isEmpty(filter.getCallerName())) {
                            WhereCondition ccname = PD01RecordDetailDao.Properties.CallerName.eq(filter.getCallerName());
                            conditions.add(ccname);
                        }

                        if(filter.getCallerId()>0){
                            WhereCondition c2 = PD01RecordDetailDao.Properties.CallerId.eq(filter.getCallerId());
                            conditions.add(c2);
                        }
                    }

                }else if(filter.getChType() == 0){
                    WhereCondition chType = PD01RecordDetailDao.Properties.ChType.eq(filter.getChType());
                    conditions.add(chType);

                }
            }else { // 不过滤
                // Without a filter, only the paging bound applies, and only when startTime is
                // positive.
                if (startTime > 0) {
                        wtalktime = !enableLess ? PD01RecordDetailDao.Properties.TalkTime.gt(startTime)
                                : PD01RecordDetailDao.Properties.TalkTime.lt(startTime);
                    conditions.add(wtalktime);
                }
            }
            
            // where takes one condition plus varargs, so the first entry goes alone and the rest
            // go into an array; for example, three conditions become get(0) plus an array of two,
            // all joined with AND.
            if (conditions != null && conditions.size()>0) {
                if (conditions.size() > 1) {
                    WhereCondition[] whereConditions = new WhereCondition[conditions.size()-1];
                    for(int i =1;i < conditions.size();i++){
                        whereConditions[i-1] = conditions.get(i);
                    }
                    builder.where(conditions.get(0),whereConditions);
                }else {
                    builder.where(conditions.get(0));
                }

            }
            // Newest talkTime first, with the limit applied after ordering.
            builder.orderDesc(PD01RecordDetailDao.Properties.TalkTime);
            if (limit > 0) {
                builder.limit(limit);
            }
            List<PD01RecordDetail> details = builder.list();
            Tracer.i(TAG, "conditions size--->"+(conditions != null? conditions.size(): 0)+"-------detail size-->"+(details != null? details.size():0));
            return details;
        }
        return new ArrayList<>();
    }

}
