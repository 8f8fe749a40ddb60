/*
 * Holds nine JSON objects captured when a dialog is built and, on a click, hands them to
 * CameraController.applyJsonData in the same order they were given to the constructor. The button
 * index is ignored, so every button the listener is set on applies the same data.
 */
package app.camera;

import android.content.DialogInterface;

import org.json.JSONObject;

/**
 * Обработчик диалога подтверждения (OnClickListener), передающий набор JSON-объектов.
 */
public final class JsonDialogClickListener implements DialogInterface.OnClickListener {
    public final CameraController activity;

    /**
     * The objects are stored by reference, so any change made to them between construction and the
     * click is what applyJsonData receives; null entries are passed through as they are.
     */
    public final JSONObject jsonOne;
    public final JSONObject jsonTwo;
    public final JSONObject jsonThree;
    public final JSONObject jsonFour;
    public final JSONObject jsonFive;
    public final JSONObject jsonSix;
    public final JSONObject jsonSeven;
    public final JSONObject jsonEight;
    public final JSONObject jsonNine;

    public JsonDialogClickListener(CameraController activity,
                                JSONObject jsonOne,
                                JSONObject jsonTwo,
                                JSONObject jsonThree,
                                JSONObject jsonFour,
                                JSONObject jsonFive,
                                JSONObject jsonSix,
                                JSONObject jsonSeven,
                                JSONObject jsonEight,
                                JSONObject jsonNine) {
        this.activity = activity;

        this.jsonOne = jsonOne;
        this.jsonTwo = jsonTwo;
        this.jsonThree = jsonThree;
        this.jsonFour = jsonFour;
        this.jsonFive = jsonFive;
        this.jsonSix = jsonSix;
        this.jsonSeven = jsonSeven;
        this.jsonEight = jsonEight;
        this.jsonNine = jsonNine;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.applyJsonData(
                jsonOne,
                jsonTwo,
                jsonThree,
                jsonFour,
                jsonFive,
                jsonSix,
                jsonSeven,
                jsonEight,
                jsonNine
        );
    }
}
