/*
 * One member's route as a list of located points, stored in MapDataHolder and posted on the event
 * bus.
 */
package com.lordatia.iconvnet.controller.mapdata;

import com.lordatia.iconvnet.controller.mapdata.database.entity.LocatePoint;

import java.util.List;

//成员轨迹
public class MemberRoute {

    public long uid;//成员uid
    public List<LocatePoint> points;

    public MemberRoute(long uid, List<LocatePoint> points) {
        this.uid = uid;
        this.points = points;
    }

}
