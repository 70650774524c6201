/*
 * Builds and caches the video resolutions the app offers by opening a camera once and reading its
 * supported preview and video sizes. initCamera sorts the preview sizes in ascending order and
 * picks up to three of them (small, medium, large) into showList. For the camera facing it was
 * given, it then maps each showList entry to the closest supported video size, so that video list
 * lines up index for index with showList. The saved resolution setting is an index into showList,
 * and getCurResolutionSize runs a back-camera initCamera when showList is still null. All lists
 * stay cached in the singleton once built.
 */
package com.lordatia.iconvnet.video;

import android.hardware.Camera;

import com.lordatia.iconvnet.utils.sharedpreference.SPSettingsUtils;
import com.zenbeza.tracer.Tracer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 分辨率管理类
 */
public class ResolutionManager {
    private static final String TAG = "ResolutionManager";
    private List<Camera.Size> supportedPreviewList;// 摄像头支持的预览分辨率列表
    /**
     * Filled only when initCamera runs with the back camera; entry i is the supported video size
     * nearest to showList entry i.
     */
    private List<Camera.Size> supportedBackVideoSizeList;// 后置摄像头支持的分辨率列表
    private List<Camera.Size> supportedFrontVideoSizeList;// 前置摄像头支持的分辨率列表

    /**
     * Holds up to three sizes in ascending order, from small to medium to large, built by
     * initResolutionMax; setShowList can also replace it from outside.
     */
    private List<Camera.Size> showList;// 界面显示使用的列表


    /**
     * Created lazily by getInstance and kept in a static field, so every caller shares the same
     * cached lists.
     */
    private static ResolutionManager instance;

    private ResolutionManager() {
    }

    public static ResolutionManager getInstance() {
        if (instance == null)
            instance = new ResolutionManager();
        return instance;
    }


    public List<Camera.Size> getShowList() {
        return showList;
    }

    /**
     * Returns the showList entry at the saved index, or null when the list is empty or the index
     * is at or past its end; with three entries, a saved 3 yields null.
     */
    public Camera.Size getCurResolutionSize() {
        int cur = SPSettingsUtils.loadVideoResolution();
        if (showList == null) {
            // Reads the camera only when no list exists yet; later calls reuse the cached list.
            initCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
        }
        if(showList!=null && showList.size() != 0 && cur < showList.size()){
            return showList.get(cur);
        }
        return null;
    }

    public List<Camera.Size> getSupportedPreviewList() {
        return supportedPreviewList;
    }


    public void setShowList(List<Camera.Size> showList) {
        this.showList = showList;
    }

    public List<Camera.Size> getSupportedBackVideoSizeList() {
        return supportedBackVideoSizeList;
    }

    public List<Camera.Size> getSupportedFrontVideoSizeList() {
        return supportedFrontVideoSizeList;
    }

    /**
     * 打开摄像头，拿到相应的支持分辨率列表
     *
     * @param cameraID 摄像头编号
     */
    public void initCamera(int cameraID) {
        Camera camera = null;
        try {
            camera = Camera.open(cameraID);
            Camera.Parameters param = camera.getParameters();

            // Preview sizes and showList are built once from whichever camera is opened first, so
            // a later call for the other camera reuses them.
            if (supportedPreviewList == null) {
                supportedPreviewList = param.getSupportedPreviewSizes();
                // Sorted ascending by width and then height, which initResolutionMax relies on
                // when it walks from the end.
                Collections.sort(supportedPreviewList, new CapabilitiesListComparator());
            }
            if (showList == null) {
                showList = new ArrayList<>();
                // initResolutionMax assigns its own new list to showList, so the empty list
                // created just above is replaced.
                initResolutionMax(supportedPreviewList);
            }

            if (cameraID == Camera.CameraInfo.CAMERA_FACING_BACK && supportedBackVideoSizeList == null) {
                List<Camera.Size> videoList = param.getSupportedVideoSizes();
                // getSupportedVideoSizes returns null when the camera has no separate video sizes,
                // so the preview sizes stand in.
                if (videoList == null) {
                    videoList = param.getSupportedPreviewSizes();
                }
                // Sorting ascending means that a distance tie in getNearestVideoSize goes to the
                // larger size.
                Collections.sort(videoList, new CapabilitiesListComparator());
                supportedBackVideoSizeList = new ArrayList<>();

                // Taking one nearest video size per showList entry keeps both lists the same
                // length and aligned by index.
                if (showList.size() > 0) {
                    for (Camera.Size bigSize : showList) {
                        Camera.Size smallSize = getNearestVideoSize(videoList, bigSize.width, bigSize.height);
                        supportedBackVideoSizeList.add(smallSize);
                    }
                }

                if (supportedBackVideoSizeList.size() > 0) {
                    for (int i = 0; i < supportedBackVideoSizeList.size(); i++) {
                        Camera.Size size = supportedBackVideoSizeList.get(i);
                        Tracer.e(TAG, "BackVideo index: " + i + " width: " + size.width + " height: " + size.height + " size: " + supportedBackVideoSizeList.size());
                    }
                }

            }

            // Same mapping for the front camera, kept in its own list.
            if (cameraID == Camera.CameraInfo.CAMERA_FACING_FRONT && supportedFrontVideoSizeList == null) {
                List<Camera.Size> videoList = param.getSupportedVideoSizes();
                if (videoList == null) {
                    videoList = param.getSupportedPreviewSizes();
                }
                Collections.sort(videoList, new CapabilitiesListComparator());

                supportedFrontVideoSizeList = new ArrayList<>();

                if (showList.size() > 0) {
                    for (Camera.Size bigSize : showList) {
                        Camera.Size smallSize = getNearestVideoSize(videoList, bigSize.width, bigSize.height);
                        supportedFrontVideoSizeList.add(smallSize);
                    }
                }

                if (supportedFrontVideoSizeList.size() > 0) {
                    for (int i = 0; i < supportedFrontVideoSizeList.size(); i++) {
                        Camera.Size size = supportedFrontVideoSizeList.get(i);
                        Tracer.e(TAG, "FrontVideo index: " + i + " width: " + size.width + " height: " + size.height + " size: " + supportedFrontVideoSizeList.size());
                    }
                }
            }

            for (int i = 0; i < showList.size(); i++) {
                Camera.Size size = showList.get(i);
                Tracer.e(TAG, "previewSize index: " + i + " width: " + size.width + " height: " + size.height + " size: " + showList.size());
            }

            // Release after reading the parameters so other code can open the camera; if an
            // exception occurs first, the finally block releases it.
            camera.release();
            // Clearing the reference stops the finally block from releasing the camera a second
            // time.
            camera = null;
        } catch (Exception e) {
            // A failure such as Camera.open throwing because the camera is busy is only printed,
            // and the lists keep whatever was built before the throw, possibly null.
            e.printStackTrace();
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    /**
     * Walks the ascending list from its largest entry downward. Only that largest entry can become
     * the large size, and only when it exceeds 1080x720 on both sides; among the rest, the first
     * entry within 1080x720 becomes medium and the first within 640x480 becomes small. Example:
     * 320x240, 640x480, 1280x720, 1920x1080 takes 1920x1080 as large, skips 1280x720 because its
     * width is over 1080, and takes 640x480 as both medium and small, giving 640x480, 640x480,
     * 1920x1080. Sizes are added small, medium, large, and any size not found is left out.
     */
    private void initResolutionMax(List<Camera.Size> supportedList) {
        showList = new ArrayList<>();
        if (supportedList != null && supportedList.size() > 0) {
            Camera.Size sizeL = null;
            Camera.Size sizeM = null;
            Camera.Size sizeS = null;
            int i = (supportedList.size() - 1);
            int indexL = -1, indexM = -1, indexS = -1;
            while (i >= 0) {
                if (i == supportedList.size() - 1) {
                    Camera.Size size = supportedList.get(i);
                    if (size.width > 1080 && size.height > 720 && indexL == -1) {
                        indexL = i;
                        sizeL = size;
                    }
                } else {
                    Camera.Size size = supportedList.get(i);
                    if (size.width <= 1080 && size.height <= 720 && indexM == -1) {
                        indexM = i;
                        sizeM = size;
                    }
                    if (size.width <= 640 && size.height <= 480 && indexS == -1) {
                        indexS = i;
                        sizeS = size;
                    }
                }
                i--;
            }
            if (sizeS != null) {
                showList.add(sizeS);
            }
            if (sizeM != null) {
                showList.add(sizeM);
            }
            if (sizeL != null) {
                showList.add(sizeL);
            }
        }
    }

    /**
     * Takes index 0 as the minimum. With two entries, it adds the second as medium if it fits
     * 640x480. With three or more, it walks down from the end to index 1 and takes the first
     * entries within 1280x720 (HD), within 640x480 (medium) and within 176x144 (which replaces the
     * minimum). HD is added only when its index differs from medium's, so 176x144, 320x240,
     * 640x480 yields just 176x144 and 640x480.
     */
    private void initResolution(List<Camera.Size> supportedList) {
        showList = new ArrayList<>();
        Camera.Size sizeM = null;
        Camera.Size sizeS = null;
        Camera.Size sizeHD = null;
        int i = 0;
        int indexM = -1;
        int indexS = -1;
        int indexHD = -1;
        if (supportedList != null && supportedList.size() > 0) {
            Camera.Size sizeMin = supportedList.get(0);
            Tracer.d(TAG, "minSize --> width = " + sizeMin.width + ", height = " + sizeMin.height);

            if (supportedList.size() == 2) {
                Camera.Size size1 = supportedList.get(1);
                if (size1.width <= 640 && size1.height <= 480) {
                    sizeM = size1;
                    indexM = 1;
                }
            } else if (supportedList.size() >= 3) {
                i = (supportedList.size() - 1);
                int indexMin = -1;
                while (i > 0) {
                    Camera.Size size = supportedList.get(i);
                    Tracer.d(TAG, "i = " + i + ", width = " + size.width + ", height = " + size.height);
                    if (size.width <= 1280 && size.height <= 720 && indexHD == -1) {
                        indexHD = i;
                        sizeHD = size;
                    }
                    if (size.width <= 640 && size.height <= 480 && indexM == -1) {
                        indexM = i;
                        sizeM = size;
                    }
                    if (size.width <= 176 && size.height <= 144 && indexMin == -1) {
                        indexMin = i;
                        sizeMin = size;
                    }
                    i--;
                }
            }

            if (sizeMin != null)
                showList.add(sizeMin);
            if (sizeM != null)
                showList.add(sizeM);
            if (indexM != indexHD && sizeHD != null)
                showList.add(sizeHD);


        }
    }


    /**
     * 根据需求的分辨率在列表中找到最匹配的分辨率
     */
    public Camera.Size getNearestVideoSize(List<Camera.Size> supportedVideoSizes, int previewWidth, int previewheight) {
        // Picks the size whose summed width and height differences from the target are smallest;
        // an empty list returns null.
        Camera.Size destSize = null;
        double minWH = -1;
        for (Camera.Size size : supportedVideoSizes) {
            Tracer.e(TAG, "SupportedVideoSize: " + " width: " + size.width + " height: " + size.height);
            if (destSize == null) {
                destSize = size;
                minWH = Math.abs(destSize.width - previewWidth) + Math.abs(destSize.height - previewheight);
            } else {
                double tempW = Math.abs(size.width - previewWidth) + Math.abs(size.height - previewheight);
                // Using <= lets a later entry win a tie: a 960x540 target is 320+180=500 away from
                // both 640x360 and 1280x720, and the later 1280x720 is kept in an ascending list.
                if (tempW <= minWH) {
                    destSize = size;
                    minWH = tempW;
                }
            }
        }
        if (destSize != null)
            Tracer.e(TAG, "NearestSize: " + " width: " + destSize.width + " height: " + destSize.height);
        return destSize;
    }


    /**
     * Orders sizes ascending by width and then by height, with null placed before any size.
     */
    private class CapabilitiesListComparator implements Comparator<Camera.Size> {
        public int compare(Camera.Size s1, Camera.Size s2) {
            if (s1 == null && s2 == null) {
                return 0;
            } else if (s1 == null) {
                return -1;
            } else if (s2 == null) {
                return 1;
            } else {
                if (s1.width > s2.width) {
                    // Bigger capabilities -> return 1
                    return 1;
                } else if (s1.width < s2.width) {
                    // Lower capabilities -> return -1
                    return -1;
                } else {
                    // Same width, now check height
                    if (s1.height > s2.height) {
                        // Bigger capabilities -> return 1
                        return 1;
                    } else if (s1.height < s2.height) {
                        // Lower capabilities -> return -1
                        return -1;
                    } else {
                        return 0;
                    }
                }
            }
        }
    }
}
