/*
 * Runs on the main looper to start an ImageDownloadTask for the owning dialog. The image address
 * is passed as the first parameter, and only that parameter is read.
 */
package in.dortarix.godel.ui.a;

class ImageDownloadRunnable implements Runnable {
    final BitmapLoadTask task;

    ImageDownloadRunnable(BitmapLoadTask loadTask) {
        this.task = loadTask;
    }

    public void run() {
        new ImageDownloadTask(this.task.owner, this.task.owner.fragment.getFragmentContext()).execute(new String[]{"https://assets.example/imageResources/info/info_dialog.png", null, null});
    }
}
