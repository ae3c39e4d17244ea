package unnamed;

/** The view model all screens of one activity share (DispatchTask kinds 2 and 4 look it up). */
public class SharedViewModel extends ScreenModel {
}
