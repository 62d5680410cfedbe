/*
 * Downloads a sprite-sheet PNG from Firebase Storage to a fixed path on external storage and plays
 * it as a looping animation in an FPSTextureView. onCreate starts the download. On success it
 * hands the written file to animationThroughSpriteSheet, which cuts the image into a 5 by 4 grid
 * of frames and attaches it to a looping tween. Failure only shows a toast. getFromSdcard and
 * deleteFileFromSdcard are separate helpers for the storage directory and for the app's external
 * files directory.
 */
package com.torvavel.workout.workoutapplication.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.daasuu.library.DisplayObject;
import com.daasuu.library.FPSTextureView;
import com.daasuu.library.drawer.SpriteSheetDrawer;
import com.torvavel.workout.workoutapplication.R;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class FireBaseImgDownloadingActivity extends AppCompatActivity {

    /**
     * Set in onCreate and read again by the download's success callback.
     */
    File localFile =null;
    File[] listFile;

    ArrayList<String> fileNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firebase_img_downloading);


         FirebaseStorage storage = FirebaseStorage.getInstance();
         StorageReference storageRef = storage.getReference();

        StorageReference gsReference = storage.getReferenceFromUrl("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/testAnimation1.png?alt=media&token=YOUR_DOWNLOAD_TOKEN");
        StorageReference httpsReference = storageRef.child("testAnimation1.png");
         // The download below uses this reference, the file testAnimation2.png at the storage
         // root.
         StorageReference httpsReference1 = storageRef.child("testAnimation2.png");

        try {
            // getFile writes the downloaded bytes to this path under external storage.
            localFile = new File(Environment.getExternalStorageDirectory(), "test_assets/testAnimation2.png");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Firebase task listeners run on the main thread by default, so the callbacks can touch
        // views and show toasts.
        httpsReference1.getFile(localFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                // Local file has been written


                animationThroughSpriteSheet(localFile);
                Toast.makeText(FireBaseImgDownloadingActivity.this, "onSuccess:" + taskSnapshot.getBytesTransferred(), Toast.LENGTH_SHORT).show();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                // Handle any errors
                Toast.makeText(FireBaseImgDownloadingActivity.this, "onFailure:" + exception.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });



    }
    public void animationThroughSpriteSheet(File localFile){


        SpriteSheetDrawer spriteSheetDrawer;
        Bitmap image;

        // decodeFile returns null when the file can't be decoded, so the next line needs a
        // readable image file.
        image = BitmapFactory.decodeFile(localFile.getAbsolutePath());

        int iWidth = image.getWidth();
        int iHeight = image.getHeight();

        // Sprite sheet is laid out as 5 columns by 4 rows
        int tileW = iWidth/5;
        // Integer division sizes each tile: a 1000 by 800 sheet gives 200 by 200 tiles, and any
        // leftover pixels on the right or bottom edge are never drawn.
        int tileH = iHeight/4;
        // 20 frames is the full 5 by 4 grid; spriteLoop restarts the frames after the last one.
        spriteSheetDrawer = new SpriteSheetDrawer(image , tileW, tileH, 20).spriteLoop(true).frequency(2);

        DisplayObject displayObject = new DisplayObject();

        // tweenLoop(true) restarts the motion each time it ends.
        displayObject.with(spriteSheetDrawer)
                .tween().tweenLoop(true).transform(0, 0).toX(45000, 0)
                .end();

        FPSTextureView gameView = findViewById(R.id.animation_texture_view);

        // tickStart begins drawing frames on the texture view.
        gameView.addChild(displayObject).tickStart();


    }
    /**
     * Builds the path of the test_assets directory only; it does not check that the directory
     * exists.
     */
    public String getFromSdcard(){
        File file = null;
        try {
            file = new File(Environment.getExternalStorageDirectory(), "test_assets");
        } catch (Exception e) {
            e.printStackTrace();
        }
       return file.getAbsolutePath();
    }
    public void deleteFileFromSdcard() throws IOException {
        // createTempFile really creates a file in the app's external files directory; its parent
        // gives that directory, so the new temp file is deleted with everything else.
        File localFile1 = File.createTempFile("images2", "png", getExternalFilesDir(null));
        File file = new File(localFile1.getParentFile().getPath()); // your directory

        if(file.isDirectory()){
            listFile = file.listFiles(); //get all the file into listfile array.
            // The result of each delete is ignored, and File.delete does not remove a subdirectory
            // that still has contents.
            for (int i = 0; i < listFile.length; i++)
            {
                File f = new File(listFile[i].getCanonicalPath()); //file to be delete is mentioned here
                f.delete(); //deleting file
            }
        }
    }

}
