package unnamed;

/** SHELL-TODO */
public class MenuIconMapper {
}
