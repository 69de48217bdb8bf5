package com.dratelor.retail.zhiwei.IMStitchGSDKLib;

/** Stand-in for the native stitcher's InOutPutData (shipped with libIMStitchGSDK, not in the tree):
 * the input frame and the results IMStitchGSDKLib fills in. */
public class InOutPutData {
    private static final InOutPutData instance = new InOutPutData();

    public static InOutPutData getInstance() {
        return instance;
    }

    public InputData createInputData() {
        return new InputData();
    }

    public OutputData createOutputData() {
        return new OutputData();
    }

    public static class InputData {
        public String logPath, curTime;
        public int orientation, bufferFormat, bufferWidth, bufferHeight, curIndexFrame, isUnitImage;
        public byte[] imgbuffer;
    }

    public static class OutputData {
        public int currentBestPovFrameIndex, currentImageFrameIndex, currentHintStatus, isValidHintLines, currentHintOverlap, isUnitImage;
        public int currentHintLinesWidth, currentHintLinesHeight, currentPanormaImageWidth, currentPanormaImageHeight;
        public float[] currentHomography;
        public byte[] currentPanoramaImage;
        public float currentHintP1x, currentHintP1y, currentHintP2x, currentHintP2y, currentHintP3x, currentHintP3y, currentHintP4x, currentHintP4y;

        /** Fill colour of the overlap quad: green when the overlap will do, red when it is too small. */
        public int getColor() {
            return currentHintStatus == 1 ? 0x66FF0000 : 0x6600FF00;
        }
    }
}
