package unnamed;

public class CustomListData {
}
