package unnamed;

class NoOpRunnable implements Runnable {
    @Override
    public void run() {
        // We don't need to do anything here
    }
}
