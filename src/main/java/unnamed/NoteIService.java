package unnamed;

import com.dingtalk.dtiot_note.models.CreateNoteRequestModel;
import com.laiwang.idl.AppName;
import com.laiwang.idl.service.SClient;

/**
 * The notes server: creates a note on a recorded file and answers with the note (JSON text).
 */
@AppName(value = "DD")
public interface NoteIService extends SClient {

    void createNote(CreateNoteRequestModel request, LoadCallback<String> callback);
}
