package unnamed;

/** An error of a module to be reported: the module, its error code and what happened. */
public class ErrorReport {
    public String module;
    public int code;
    public String detail;
}
