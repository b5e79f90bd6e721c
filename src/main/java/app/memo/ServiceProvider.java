package app.memo;

public class ServiceProvider implements p.f.b.o0.j_2 {
}
