package d.b.a.a.a;

final class r implements d.b.a.a.h_2 {

    private static final r a = new r();

    private r() {
    }

    public static d.b.a.a.h_2 a() {
        return a;
    }

    @Override
    public void a(Exception exception) {
    }
}
