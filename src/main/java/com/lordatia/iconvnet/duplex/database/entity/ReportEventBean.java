/*
 * Empty entity class with no fields or methods of its own.
 */
package com.lordatia.iconvnet.duplex.database.entity;

public class ReportEventBean {
}
