/*
 * Reports whether one patrol task needs refreshing, naming the plan by patrolId and the task by
 * its time number.
 */
package com.lordatia.iconvnet.bean;

public class PatrolTaskUpdateBean {

    private boolean update;//是否更新(不用更新：即数据都相同，不用再次刷新情况下)
    private String patrolTimeNo;//传回去相应时间序号，在这里显示更新
    private String patrolId;//用patrolid来定位更新哪个

    /**
     *
     * @param update
     * @param patrolId   patrolid来定位更新哪个
     * @param no         传回去相应时间序号，在这里显示更新
     */
    public PatrolTaskUpdateBean(boolean update, String patrolId, String no) {
        // Arguments come as update, patrolId, no, while the fields are declared as update,
        // patrolTimeNo, patrolId. Swapping the two strings still compiles, but it mixes them up.
        this.update = update;
        this.patrolTimeNo = no;
        this.patrolId = patrolId;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public String getPatrolTimeNo() {
        return patrolTimeNo;
    }

    public void setPatrolTimeNo(String patrolTimeNo) {
        this.patrolTimeNo = patrolTimeNo;
    }

    public String getPatrolId() {
        return patrolId;
    }

    public void setPatrolId(String patrolId) {
        this.patrolId = patrolId;
    }
}
