// Stand-in backend (see StandInServer): one area's endpoints. Each area is a public class with a no-argument
// constructor in package server.routes; the server finds them there at start, so an area adds its own file.
package server;

public interface Routes {
    void register(Router router, Store store);
}
