package app.editor2;

public final class ResultConsumer implements zg.e_2 {

    public final ResultHandler owner;

    public ResultConsumer(final ResultHandler r) {
        owner = r;
    }

    @Override
    public final void accept(final Object object) {
        // The argument is cast to xg.b_2, so any other type throws ClassCastException.
        ResultHandler.resetAutoStitch(owner, (xg.b_2) object);
    }
}
