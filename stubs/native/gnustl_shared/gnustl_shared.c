/*
 * Stand-in for libgnustl_shared.so, the C++ runtime that MediaOp loads before vl_media. The
 * stand-in vl_media is plain C and needs nothing from it, so this library is empty.
 */
