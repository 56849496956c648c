import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

// El GameView es el lienzo donde se muestra todo en la pantalla.
final class GameView extends GameCanvas implements Runnable {

    // Display de la aplicación.
    static Display display;

    // Configuración (bits de opciones).
    private static int settings;
    static GameView instance;

    // Imágenes del juego.
    static Image[] images;

    // Usados para guardar y cargar la configuración.
    private static OutputStream output;
    private static InputStream input;

    static int[] sizes = new int[8];
    private static int[] tableA = new int[16];
    private static int[] tableB = new int[16];

    // Se activa si no hay nombre de usuario guardado.
    private static boolean showSplash = false;

    // Texto común guardado con los anuncios.
    private static String adText = "";

    // Imágenes de los anuncios.
    private static Image[] adImages = new Image[2];

    static volatile long storedValue1 = 0L;
    static volatile long storedValue2 = 0L;

    // Buffer común.
    private static byte[] buffer = new byte[65536];

    private static int itemCount;
    private static int activeCount;
    private static int normalCount;
    private static int compatCount;
    private static Entry[] items = new Entry[64];

    // Lista en uso: la normal o la de compatibilidad.
    private static Entry[] activeList;
    private static Entry[] normalList = new Entry[1024];
    private static Entry[] compatList = new Entry[1024];

    // Los dos anuncios.
    private static Entry[] adSlots = new Entry[2];

    // Bits que indican qué textos se guardan.
    private static int saveFlags;
    private static String[] texts;
    private static String[] savedStrings = new String[8];

    // Guarda la configuración en el RecordStore.
    private static synchronized void saveSettings() {
        RecordStore Store;
        try {
            // The store name carries the same 3 and 2 that head the record.
            Store = RecordStore.openRecordStore("WLiveMessenger" + "Store_" + 3 + "."
                    + 2, true);
            // Solo hay un registro: borro el anterior.
            if (Store.enumerateRecords(null, null, false).numRecords() != 0) {
                // Only one record is kept. loadSettings reads whichever record the enumeration
                // returns first, so an extra record could be read instead of the newest one.
                Store.deleteRecord(Store.enumerateRecords(null, null, false).
                        nextRecordId());
            }
            output = new ByteArrayOutputStream();
            // These two version bytes must stay first. loadSettings checks them before reading
            // anything else.
            output.write(3);
            output.write(2);
            // Settings.
            output.write((byte) settings);
            output.write((byte) (settings >> 8));
            output.write((byte) (settings >> 16));
            output.write((byte) (settings >> 24));
            output.write((byte) storedValue1);
            output.write((byte) (storedValue1 >> 8));
            output.write((byte) (storedValue1 >> 16));
            output.write((byte) (storedValue1 >> 24));
            output.write((byte) (storedValue1 >> 32));
            output.write((byte) (storedValue1 >> 40));
            output.write((byte) (storedValue1 >> 48));
            output.write((byte) (storedValue1 >> 56));
            output.write((byte) storedValue2);
            output.write((byte) (storedValue2 >> 8));
            output.write((byte) (storedValue2 >> 16));
            output.write((byte) (storedValue2 >> 24));
            output.write((byte) (storedValue2 >> 32));
            output.write((byte) (storedValue2 >> 40));
            output.write((byte) (storedValue2 >> 48));
            output.write((byte) (storedValue2 >> 56));
            if ((saveFlags & 1) == 0) {
                // Si no hay nombre, guardo 89, para saberlo en la carga.
                output.write(89);
            } else {
                // The value is stored plus one. loadSettings subtracts one when reading it back.
                output.write(saveFlags + 1);
            }
            byte[] bytes;
            // When flag bit 1 is off, an empty length is written in place of the name, so the
            // record layout does not change.
            if (texts[3].length() > 0
                    && (saveFlags & 1) != 0) {
                bytes = texts[3].getBytes();
                output.write(bytes.length);
                output.write(bytes.length >> 8);
                output.write(bytes);
            } else {
                output.write(0);
                output.write(0);
            }
            if (texts[1].length() > 0 && (saveFlags & 2) != 0) {
                bytes = texts[1].getBytes();
                output.write(bytes.length);
                output.write(bytes.length >> 8);
                output.write(bytes);
            } else {
                output.write(0);
                output.write(0);
            }
            if (texts[0].length() > 0) {
                bytes = texts[0].getBytes();
                output.write(bytes.length);
                output.write(bytes.length >> 8);
                output.write(bytes);
            } else {
                output.write(0);
                output.write(0);
            }
            // Guardo los strings en UTF-8.
            int x = savedStrings.length;
            while (--x >= 0) {
                // Every element of savedStrings must be non-null here, or the record is not
                // written.
                if (savedStrings[x].length() > 0
                        && (saveFlags & 1) != 0) {
                    bytes = savedStrings[x].getBytes("UTF-8");
                    output.write(bytes.length);
                    output.write(bytes.length >> 8);
                    output.write(bytes);
                } else {
                    output.write(0);
                    output.write(0);
                }
            }
            bytes = ((ByteArrayOutputStream) output).toByteArray();
            Store.addRecord(bytes, 0, bytes.length);
            Store.closeRecordStore();
        } catch (Exception ignored) {
        }
        // Cierro el Stream.
        try {
            // This runs even if writing failed, so the stream is always released.
            output.close();
            output = null;
        } catch (Exception ignored) {
        }
    }

    // Carga la configuración guardada.
    private static void loadSettings() {
        RecordStore Store;
        texts = new String[5];
        // Every text starts out empty, so a missing or old record leaves usable values.
        int x = texts.length;
        while (--x >= 0) {
            texts[x] = "";
        }
        saveFlags = 89;
        try {
            Store = RecordStore.openRecordStore("WLiveMessenger" + "Store_" + 3 + "."
                    + 2, true);
            input = new ByteArrayInputStream(Store.enumerateRecords(null,
                    null, false).nextRecord());
            // Compruebo que la versión guardada sea la 3.2.
            if (((input.read() << 8) + input.read()) == 770) {
                // The layout is little-endian, lowest byte first, and must match the write order
                // in saveSettings.
                settings = input.read()
                        + (input.read() << 8)
                        + (input.read() << 16)
                        + (input.read() << 24);
                // Each byte is cast to long before the shift. An int shifted by 32 or more uses
                // only the low five bits of the count, so shifting by 32 would become a shift of 0
                // and the high bytes would be lost.
                storedValue1 = input.read()
                        + ((long) input.read() << 8)
                        + ((long) input.read() << 16)
                        + ((long) input.read() << 24)
                        + ((long) input.read() << 32)
                        + ((long) input.read() << 40)
                        + ((long) input.read() << 48)
                        + ((long) input.read() << 56);
                storedValue2 = input.read()
                        + ((long) input.read() << 8)
                        + ((long) input.read() << 16)
                        + ((long) input.read() << 24)
                        + ((long) input.read() << 32)
                        + ((long) input.read() << 40)
                        + ((long) input.read() << 48)
                        + ((long) input.read() << 56);
                // The byte on disk is saveFlags + 1, so subtracting 1 restores it. A stored value
                // of 0 or 1, or -1 at end of stream, falls back to 89, the same value set before
                // reading.
                saveFlags = input.read() - 1;
                if (saveFlags <= 0) {
                    saveFlags = 89;
                }
                // Each text is stored as a two-byte length, low byte first, followed by the bytes.
                // A length of 300 is stored as 44, 1, and the longest text that fits is 65535
                // bytes.
                byte[] bytes = new byte[input.read()
                        + (input.read() << 8)];
                input.read(bytes);
                // The bytes are always read even when the flag bit is off. This keeps the stream
                // aligned for the fields that follow.
                if ((saveFlags & 1) != 0) {
                    texts[3] = new String(bytes);
                }
                bytes = new byte[input.read()
                        + (input.read() << 8)];
                input.read(bytes);
                if ((saveFlags & 2) != 0) {
                    texts[1] = new String(bytes);
                }
                bytes = new byte[input.read()
                        + (input.read() << 8)];
                input.read(bytes);
                texts[0] = new String(bytes);
                // Si no hay nombre de usuario, muestro la Splash.
                if (texts[3] == null || texts[3].length() == 0) {
                    showSplash = true;
                }
                // Cargo los strings guardados en UTF-8.
                x = 8;
                // This counts x down from 7 to 0, the same order saveSettings writes them, so each
                // string returns to the same slot. A zero-length entry leaves that slot unchanged.
                while (--x >= 0) {
                    bytes = new byte[input.read() + (input.read() << 8)];
                    input.read(bytes);
                    if (bytes.length > 0) {
                        // These strings are written with UTF-8, so they must be read back with
                        // UTF-8. The other texts use the platform default encoding on both sides.
                        savedStrings[x] = new String(bytes, "UTF-8");
                    }
                }
            }
            Store.closeRecordStore();
        } catch (Exception ignored) {
            // Puede no haber configuración guardada.
            settings = -1;
            showSplash = true;
        }
        // Cierro el Stream.
        try {
            // This runs on both the success path and the failure path.
            input.close();
            input = null;
        } catch (Exception ignored) {
        }
    }

    /**
     * Guarda en el
     * <code>RecordStore</code>
     * de anuncios el registro con el id comunicado por parámetro, borrando
     * antes los registros con ese id.
     * Con id 0 guarda los datos de los dos anuncios; con otro id guarda el
     * buffer con la imagen del anuncio id - 1.
     * @param Id el id del registro que se va a guardar.
     */
    private static synchronized void saveAdRecords(int Id) {
        RecordStore Store;
        InputStream adInput = null;
        OutputStream adOutput = new ByteArrayOutputStream();
        try {
            byte saved = 1;
            Store = RecordStore.openRecordStore("WLiveMessenger" + "StoreAd_" + 3 + "."
                    + 2, true);
            RecordEnumeration re = Store.
                    enumerateRecords(null, null, false);
            // Elimino los registros con el mismo id.
            if (re.numRecords() > 0) {
                while (re.hasNextElement()) {
                    try {
                        // The first byte of every ad record is its id. Only records with the same
                        // id are removed.
                        int recordId = re.nextRecordId();
                        adInput = new ByteArrayInputStream(Store.getRecord(recordId));
                        if (Id == adInput.read()) {
                            Store.deleteRecord(recordId);
                        }
                    } catch (InvalidRecordIDException irie) {
                    }
                    // Cierro el stream.
                    try {
                        adInput.close();
                        adInput = null;
                    } catch (Exception ignored) {
                    }
                }
            }
            // Escribo el ID en el Stream.
            adOutput.write(Id);
            if (Id == 0) {
                // This is the number of slots that follow. loadAds uses it as its loop count.
                adOutput.write(2);
                Entry slot;
                byte[] bytes;
                int x = 2;
                while (--x >= 0) {
                    // Each slot's index is written before its data, so loadAds can put it back in
                    // adSlots by index. Slot 1 is written before slot 0.
                    adOutput.write(x);
                    // adSlots[0] and adSlots[1] must both be non-null when Id is 0.
                    slot = adSlots[x];
                    if (slot.label != null && slot.label.length() > 0) {
                        bytes = slot.label.getBytes();
                        adOutput.write(bytes.length);
                        adOutput.write(bytes.length >> 8);
                        adOutput.write(bytes);
                    } else {
                        adOutput.write(0);
                        adOutput.write(0);
                    }
                    // Writing four zeros for a zero value gives the same bytes as the general
                    // branch would. Either way every field takes a fixed width.
                    if (slot.valueA != 0) {
                        adOutput.write((byte) slot.valueA);
                        adOutput.write((byte) (slot.valueA >> 8));
                        adOutput.write((byte) (slot.valueA >> 16));
                        // write(int) keeps only the low 8 bits, so the top byte needs no cast.
                        adOutput.write(slot.valueA >> 24);
                    } else {
                        adOutput.write(0);
                        adOutput.write(0);
                        adOutput.write(0);
                        adOutput.write(0);
                    }
                    if (slot.valueB != 0) {
                        adOutput.write((byte) slot.valueB);
                        adOutput.write((byte) (slot.valueB >> 8));
                        adOutput.write((byte) (slot.valueB >> 16));
                        adOutput.write(slot.valueB >> 24);
                    } else {
                        adOutput.write(0);
                        adOutput.write(0);
                        adOutput.write(0);
                        adOutput.write(0);
                    }
                    // loadAds uses this length to know how many bytes of the buffer form the
                    // image.
                    if (slot.imageLength != 0) {
                        // Tamaño de la imagen en bytes.
                        adOutput.write((byte) slot.imageLength);
                        adOutput.write((byte) (slot.imageLength >> 8));
                        adOutput.write((byte) (slot.imageLength >> 16));
                        adOutput.write(slot.imageLength >> 24);
                    } else {
                        adOutput.write(0);
                        adOutput.write(0);
                        adOutput.write(0);
                        adOutput.write(0);
                    }
                    if (slot.textA != null && slot.textA.length() > 0) {
                        bytes = slot.textA.getBytes();
                        adOutput.write(bytes.length);
                        adOutput.write(bytes.length >> 8);
                        adOutput.write(bytes);
                    } else {
                        adOutput.write(0);
                        adOutput.write(0);
                    }
                    if (slot.textB != null && slot.textB.length() > 0) {
                        bytes = slot.textB.getBytes();
                        adOutput.write(bytes.length);
                        adOutput.write(bytes.length >> 8);
                        adOutput.write(bytes);
                    } else {
                        adOutput.write(0);
                        adOutput.write(0);
                    }
                    // Texto común, repetido en cada anuncio.
                    if (adText != null && adText.length() > 0) {
                        bytes = adText.getBytes();
                        adOutput.write(bytes.length);
                        adOutput.write(bytes.length >> 8);
                        adOutput.write(bytes);
                    } else {
                        adOutput.write(0);
                        adOutput.write(0);
                    }
                    if (slot.textC != null && slot.textC.length() > 0) {
                        bytes = slot.textC.getBytes();
                        adOutput.write(bytes.length);
                        adOutput.write(bytes.length >> 8);
                        adOutput.write(bytes);
                    } else {
                        adOutput.write(0);
                        adOutput.write(0);
                    }
                    if (slot.textD != null && slot.textD.length() > 0) {
                        bytes = slot.textD.getBytes();
                        adOutput.write(bytes.length);
                        adOutput.write(bytes.length >> 8);
                        adOutput.write(bytes);
                    } else {
                        adOutput.write(0);
                        adOutput.write(0);
                    }
                    if (slot.valueC != 0) {
                        adOutput.write((byte) slot.valueC);
                        adOutput.write((byte) (slot.valueC >> 8));
                        adOutput.write((byte) (slot.valueC >> 16));
                        adOutput.write(slot.valueC >> 24);
                    } else {
                        adOutput.write(0);
                        adOutput.write(0);
                        adOutput.write(0);
                        adOutput.write(0);
                    }
                    if (slot.textE != null && slot.textE.length() > 0) {
                        bytes = slot.textE.getBytes();
                        adOutput.write(bytes.length);
                        adOutput.write(bytes.length >> 8);
                        adOutput.write(bytes);
                    } else {
                        adOutput.write(0);
                        adOutput.write(0);
                    }
                    if (slot.textF != null && slot.textF.length() > 0) {
                        bytes = slot.textF.getBytes();
                        adOutput.write(bytes.length);
                        adOutput.write(bytes.length >> 8);
                        adOutput.write(bytes);
                    } else {
                        adOutput.write(0);
                        adOutput.write(0);
                    }
                    if (slot.state != 0) {
                        adOutput.write((byte) slot.state);
                        adOutput.write((byte) (slot.state >> 8));
                        adOutput.write((byte) (slot.state >> 16));
                        adOutput.write(slot.state >> 24);
                    } else {
                        adOutput.write(0);
                        adOutput.write(0);
                        adOutput.write(0);
                        adOutput.write(0);
                    }
                    if (slot.textG != null && slot.textG.length() > 0) {
                        bytes = slot.textG.getBytes();
                        adOutput.write(bytes.length);
                        adOutput.write(bytes.length >> 8);
                        adOutput.write(bytes);
                    } else {
                        adOutput.write(0);
                        adOutput.write(0);
                    }
                    if (slot.valueD != 0) {
                        adOutput.write((byte) slot.valueD);
                        adOutput.write((byte) (slot.valueD >> 8));
                        adOutput.write((byte) (slot.valueD >> 16));
                        adOutput.write(slot.valueD >> 24);
                    } else {
                        adOutput.write(0);
                        adOutput.write(0);
                        adOutput.write(0);
                        adOutput.write(0);
                    }
                    if (slot.id != 0) {
                        adOutput.write((byte) slot.id);
                        adOutput.write((byte) (slot.id >> 8));
                        adOutput.write((byte) (slot.id >> 16));
                        adOutput.write(slot.id >> 24);
                    } else {
                        adOutput.write(0);
                        adOutput.write(0);
                        adOutput.write(0);
                        adOutput.write(0);
                    }
                    if (slot.valueE != 0) {
                        adOutput.write((byte) slot.valueE);
                        adOutput.write((byte) (slot.valueE >> 8));
                        adOutput.write((byte) (slot.valueE >> 16));
                        adOutput.write(slot.valueE >> 24);
                    } else {
                        adOutput.write(0);
                        adOutput.write(0);
                        adOutput.write(0);
                        adOutput.write(0);
                    }
                    if (slot.flag != 0) {
                        adOutput.write((byte) slot.flag);
                        adOutput.write((byte) (slot.flag >> 8));
                        adOutput.write((byte) (slot.flag >> 16));
                        adOutput.write(slot.flag >> 24);
                    } else {
                        adOutput.write(0);
                        adOutput.write(0);
                        adOutput.write(0);
                        adOutput.write(0);
                    }
                }
            } else if (adSlots[Id - 1].imageLength > 0 && buffer != null) {
                // Guardo el buffer con la imagen del anuncio.
                adOutput.write(buffer);
            } else {
                // Nothing is added here, but the records with this id have already been deleted
                // above.
                saved = 0;
            }
            if (saved > 0) {
                byte[] data = ((ByteArrayOutputStream) adOutput).toByteArray();
                Store.addRecord(data, 0, data.length);
            }
            Store.closeRecordStore();
        } catch (Exception ignored) {
        }
        // Cierro el Stream.
        try {
            adOutput.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Busca en el
     * <code>RecordStore</code>
     * de anuncios el registro con el id comunicado por parámetro y lo carga.
     * Con id 0 carga los datos de los anuncios; con otro id carga la imagen
     * del anuncio id - 1.
     * @param Id el id del registro que se va a cargar.
     * @return false si no existe el
     * <code>RecordStore</code>
     * o falla la lectura; true en otro caso.
     */
    private static synchronized boolean loadAds(int Id) {
        RecordStore Store;
        InputStream adInput = null;
        try {
            // The store is opened without creating it. A missing store raises
            // RecordStoreNotFoundException, which is caught below.
            Store = RecordStore.openRecordStore("WLiveMessenger" + "StoreAd_" + 3 + "."
                    + 2, false);
            RecordEnumeration re = Store.enumerateRecords(null, null, false);
            int found = 0;
            if (re.numRecords() > 0) {
                while (re.hasNextElement()) {
                    try {
                        adInput = new ByteArrayInputStream(Store.getRecord(re.nextRecordId()));
                        // After the break, adInput points just past the id byte, where the record
                        // data begins.
                        if (Id == adInput.read()) {
                            found = 1;
                            break;
                        }
                    } catch (InvalidRecordIDException irie) {
                    }
                }
            }
            if (found > 0) {
                if (Id == 0) {
                    // Leo los anuncios.
                    int count = adInput.read();
                    Entry slot;
                    byte[] bytes;
                    for (int i = 0; i < count; i++) {
                        // The slot index comes from the record. Field order from here on must
                        // exactly match saveAdRecords.
                        slot = adSlots[adInput.read()];
                        slot.label = "";
                        bytes = new byte[adInput.read()
                                + (adInput.read() << 8)];
                        if (bytes.length > 0) {
                            adInput.read(bytes);
                            slot.label = new String(bytes);
                        }
                        slot.valueA = (adInput.read())
                                + (adInput.read() << 8)
                                + (adInput.read() << 16)
                                + (adInput.read() << 24);
                        slot.valueB = (adInput.read())
                                + (adInput.read() << 8)
                                + (adInput.read() << 16)
                                + (adInput.read() << 24);
                        slot.imageLength = (adInput.read())
                                + (adInput.read() << 8)
                                + (adInput.read() << 16)
                                + (adInput.read() << 24);
                        slot.textA = "";
                        bytes = new byte[adInput.read()
                                + (adInput.read() << 8)];
                        if (bytes.length > 0) {
                            adInput.read(bytes);
                            slot.textA = new String(bytes);
                        }
                        slot.textB = "";
                        bytes = new byte[adInput.read()
                                + (adInput.read() << 8)];
                        if (bytes.length > 0) {
                            adInput.read(bytes);
                            slot.textB = new String(bytes);
                        }
                        adText = "";
                        bytes = new byte[adInput.read()
                                + (adInput.read() << 8)];
                        if (bytes.length > 0) {
                            adInput.read(bytes);
                            adText = new String(bytes);
                        }
                        slot.textC = "";
                        bytes = new byte[adInput.read()
                                + (adInput.read() << 8)];
                        if (bytes.length > 0) {
                            adInput.read(bytes);
                            slot.textC = new String(bytes);
                        }
                        slot.textD = "";
                        bytes = new byte[adInput.read()
                                + (adInput.read() << 8)];
                        if (bytes.length > 0) {
                            adInput.read(bytes);
                            slot.textD = new String(bytes);
                        }
                        slot.valueC = (adInput.read())
                                + (adInput.read() << 8)
                                + (adInput.read() << 16)
                                + (adInput.read() << 24);
                        slot.textE = "";
                        bytes = new byte[adInput.read()
                                + (adInput.read() << 8)];
                        if (bytes.length > 0) {
                            adInput.read(bytes);
                            slot.textE = new String(bytes);
                        }
                        slot.textF = "";
                        bytes = new byte[adInput.read()
                                + (adInput.read() << 8)];
                        if (bytes.length > 0) {
                            adInput.read(bytes);
                            slot.textF = new String(bytes);
                        }
                        slot.state = (adInput.read())
                                + (adInput.read() << 8)
                                + (adInput.read() << 16)
                                + (adInput.read() << 24);
                        slot.textG = "";
                        bytes = new byte[adInput.read()
                                + (adInput.read() << 8)];
                        if (bytes.length > 0) {
                            adInput.read(bytes);
                            slot.textG = new String(bytes);
                        }
                        slot.valueD = (adInput.read())
                                + (adInput.read() << 8)
                                + (adInput.read() << 16)
                                + (adInput.read() << 24);
                        slot.id = (adInput.read())
                                + (adInput.read() << 8)
                                + (adInput.read() << 16)
                                + (adInput.read() << 24);
                        slot.valueE = (adInput.read())
                                + (adInput.read() << 8)
                                + (adInput.read() << 16)
                                + (adInput.read() << 24);
                        slot.flag = (adInput.read())
                                + (adInput.read() << 8)
                                + (adInput.read() << 16)
                                + (adInput.read() << 24);
                    }
                } else {
                    // Cargo la imagen del anuncio desde el buffer.
                    int index = Id - 1;
                    if (adSlots[index].imageLength > 0 && buffer.length > 0) {
                        // This reads at most buffer.length bytes. Only the first imageLength bytes
                        // are decoded as the image.
                        adInput.read(buffer);
                        adImages[index] = Image.createImage(buffer, 0,
                                adSlots[index].imageLength);
                    }
                }
            }
        } catch (RecordStoreNotFoundException ste) {
            // Puede no haber anuncios guardados.
            return false;
        } catch (RecordStoreException ste) {
            return false;
        } catch (Exception ignored) {
            return false;
        }
        // Cerrar los recursos...
        try {
            adInput.close();
        } catch (Exception ignored) {
        }
        // true is returned even when no record with this id was found.
        return true;
    }

    /**
     * Compacta las listas de objetos, borrando los nodos en
     * <code>null</code>.
     * @param type es un número utilizado a nivel de bits para indicar qué listas
     * se quieren compactar: 0x01 listas normal y de compatibilidad,
     * 0x02 lista de elementos, 0x03 ambas.
     */
    private static void compactLists(int type) {
        if ((type & 2) != 0) {
            // Entries at and after itemCount are cleared, so stale references beyond the count do
            // not survive.
            int i = 64;
            while (--i >= itemCount) {
                items[i] = null;
            }
            i = 0;
            int x = 0;
            // Non-null entries are shifted down in place. The write index i never passes the read
            // index x, so no entry is overwritten before it is read.
            for (; x < itemCount; x++) {
                items[i] = items[x];
                // Si es nulo, no lo cuento.
                if (items[i] != null) {
                    i++;
                }
            }
            // The count shrinks by the number of nulls removed. For example, five entries with two
            // nulls leaves three.
            itemCount = i;
            refreshItems();
        }
        if ((type & 1) != 0) {
            int i = 1024;
            while (--i >= compatCount) {
                compatList[i] = null;
            }
            i = 0;
            int x = 0;
            for (; x < compatCount; x++) {
                compatList[i] = compatList[x];
                // Si es nulo, no lo cuento.
                if (compatList[i] != null) {
                    i++;
                }
            }
            compatCount = i;
            if (i > 0) {
                // sortEntries takes inclusive bounds, so the last index is count - 1. It is
                // skipped when the list is empty.
                sortEntries(compatList, 0, compatCount - 1);
            }
            i = 1024;
            while (--i >= normalCount) {
                normalList[i] = null;
            }
            i = 0;
            x = 0;
            for (; x < normalCount; x++) {
                normalList[i] = normalList[x];
                // Si es nulo, no lo cuento.
                if (normalList[i] != null) {
                    i++;
                }
            }
            normalCount = i;
            if (i > 0) {
                sortEntries(normalList, 0, normalCount - 1);
            }
            // activeList always points to one of the two arrays, and activeCount is its matching
            // count. This must be recomputed after every compaction.
            activeList = normalList;
            activeCount = normalCount;
            // Bit 10 of settings chooses the compatibility list.
            if (((settings >> 10) & 0x01) == 1) {
                // Si está el modo de compatibilidad, uso esa lista.
                activeList = compatList;
                activeCount = compatCount;
            }
        }
    }

    // Busca un elemento en estado 2 por id o por su primer nombre.
    private static Entry findMatch(int id, String string) {
        int i = itemCount;
        while (--i >= 0) {
            // With string null, only the id can match, because equals(null) is false, and flag is
            // not checked. With a string given, the entry must also have flag 1. The search runs
            // from the end, so the entry with the highest index wins.
            if (items[i].state == 2
                    && (items[i].flag == 1 || string == null)
                    && (items[i].id == id
                    || items[i].names[0].equals(string))) {
                return items[i];
            }
        }
        return null;
    }
}
