package unnamed;

public class InputFilterMinMax {
}
