/*
 * Plain holder for one exercise's data: a name, a step count with a flag for whether steps apply,
 * two image reference strings, a frame count with a per-frame interval, and a description text. It
 * does not extend RealmObject. It is filled either by the eight-argument constructor or field by
 * field after the empty constructor, then read back through getters. The boolean getter is
 * getAreSteps, using get rather than is.
 */
package com.torvavel.workout.workoutapplication.models;

public class ExercieDbModel {

    private String name;
    /**
     * steps and areSteps are stored separately, and the class never makes one depend on the other.
     */
    private int steps;

    private String small_img_ref, big_image_ref;
    /**
     * There is no range check, so zero or negative frame counts and intervals are stored as given.
     */
    private int numOfFramesInExercise;
    private int oneFrameInterval;
    private boolean areSteps;

    private String exerciseDescription;


    public ExercieDbModel() {
    }

    /**
     * Arguments arrive in a different order from the assignments, but each one lands in its
     * same-named field; big_image_ref is the fourth argument, right after small_img_ref.
     */
    public ExercieDbModel(String name, int steps, String small_img_ref, String big_image_ref, int numOfFramesInExercise, int oneFrameInterval, boolean areSteps, String exerciseDescription) {
        this.name = name;
        this.steps = steps;
        this.small_img_ref = small_img_ref;
        this.numOfFramesInExercise = numOfFramesInExercise;
        this.oneFrameInterval = oneFrameInterval;
        this.big_image_ref = big_image_ref;
        this.areSteps = areSteps;
        this.exerciseDescription = exerciseDescription;
    }

    public String getSmall_img_ref() {
        return small_img_ref;
    }

    public boolean getAreSteps() {
        return areSteps;
    }

    public String getExerciseDescription() {
        return exerciseDescription;
    }

    public String getBig_image_ref() {
        return big_image_ref;
    }

    public void setBig_image_ref(String big_image_ref) {
        this.big_image_ref = big_image_ref;
    }

    public void setSmall_img_ref(String small_img_ref) {
        this.small_img_ref = small_img_ref;
    }

    public void setAreSteps(boolean areSteps) {
        this.areSteps = areSteps;
    }

    public void setExerciseDescription(String exerciseDescription) {
        this.exerciseDescription = exerciseDescription;
    }

    public void setNumOfFramesInExercise(int numOfFramesInExercise) {
        this.numOfFramesInExercise = numOfFramesInExercise;
    }

    public void setOneFrameInterval(int oneFrameInterval) {
        this.oneFrameInterval = oneFrameInterval;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getNumOfFramesInExercise() {
        return numOfFramesInExercise;
    }

    public int getOneFrameInterval() {
        return oneFrameInterval;
    }

    public String getName() {
        return name;
    }

    public int getSteps() {
        return steps;
    }
}
