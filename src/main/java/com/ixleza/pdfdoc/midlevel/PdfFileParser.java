package com.ixleza.pdfdoc.midlevel;

import com.ixleza.pdfdoc.PdfException;
import com.ixleza.pdfdoc.PdfParseException;
import com.ixleza.products.AtalaInternal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.stream.ImageInputStream;

/* The logic here is for parsing the whole file and figuring out
 *  the offsets, xref and trailers.
 *  Things should be in "order of parsing."
 *  1) look for the xref entry
 *  2) read the xref entry, following xref chain
 *  3) read the trailer
 *  Call the file parser:
 *  parsePdfFile() -> does above
 *  parse(int index, int generation) -> parses one object as indicated
 */
@AtalaInternal
public class PdfFileParser {
    private ImageInputStream _stream;
    private PdfLexer _lexer;
    private PdfStackParser _parser;
    private PdfDocument2 _doc;
    private double _ver = 1.0;
    private boolean _lenientXref;
    private PdfTrailer _trailer = null;
    private List<PdfTrailer> _trailers;
    private PdfXrefTable _xrefTable;

    private boolean _wasIncorrectVersion;

    public final PdfTrailer getTrailer() {
        return _trailer;
    }

    public final List<PdfTrailer> getAllTrailers() {
        return _trailers;
    }

    public PdfXrefTable getXrefTable() {
        return _xrefTable;
    }

    public ImageInputStream getStream() {
        return _stream;
    }

    public double getVersion() {
        return _ver;
    }

    public PdfFileParser(PdfDocument2 doc, ImageInputStream stream, boolean lenientXref) {
        _doc = doc;
        _stream = stream;
        _lexer = new PdfLexer(_stream);
        _lenientXref = lenientXref;
    }

    public void parsePdfFile() {
        try {

            // just read until we find the header version
            double version = _lexer.approximateVersion();
            if (version < 0) {
                throw new PdfParseException(strings[7]);
            }
            _ver = version;

            // lexer ends up on the xref
            if (!_lexer.goToXref()) {
                throw new PdfParseException(strings[6]);
            }
            _parser = new PdfStackParser(_doc, _stream);

            List<PdfTrailer> trailers = new ArrayList<PdfTrailer>();
            List<PdfXrefTable> xrefs = new ArrayList<PdfXrefTable>();
            readXrefChain(_stream.getStreamPosition(), trailers, xrefs);

            // link each xref table to the one read after it
            if (xrefs != null && xrefs.size() != 0) {
                _xrefTable = linkXrefTables(xrefs);

                // actually set trailers
                _trailers = trailers;
                _trailer = trailers.get(0);
            } else {
                throw new PdfParseException(strings[8]);
            }
        } catch (IOException e) {
            throw new PdfParseException(strings[9] + e.getMessage());
        }
    }


    // takes list, returns first in sequence
    private PdfXrefTable linkXrefTables(List<PdfXrefTable> xrefs) {
        try {
            for (int i = 0; i < xrefs.size() - 1; i++) {
                PdfXrefTable current = xrefs.get(i);
                PdfXrefTable next = xrefs.get(i + 1);
                current.setNext(next);
            }
            return xrefs.get(0);
        } catch (PdfParseException e) {
            throw e;
        }
    }

    public PdfObject parse(int index, int generationNumber) {
        XrefEntry e = getXrefTable().get(index, generationNumber);
        if (e == null)
            return null;
        return parse(e);
    }

    public PdfObject parse(XrefEntry e) {
        try {
            _parser.load(e.getID(), e.getGeneration(), true);
            return e.getObj();
        } catch (IOException ex) {
            throw new PdfException(strings[1] + e.getID() +
                            strings[0] + ex.getMessage());
        }
    }

    // used in loading objects from compressed stream
    public PdfObject parseFromSpecific(XrefEntry e) throws IOException {
        return _parser.loadFromSpecific(e, true);
    }

    // read xref sections & their trailers
    // while prev > 0:
    // seek to offset, find xref token or fall back to scanning ahead
    // read either a classic xref table or a PDF 1.5+ xref stream
    // add xref and trailer to our lists
    // move to next via prev
    private void readXrefChain(long offset, List<PdfTrailer> trailers, List<PdfXrefTable> xrefs) throws IOException {
        boolean isFirst = true;
        Set<Long> visitedOffsets = new HashSet<Long>();
        while (offset > 0) {
            // stop when a section points back to one already read
            if (!visitedOffsets.add(offset))
                return;
            PdfXrefTable xref = null;
            PdfTrailer trailer = null;
            // move to the offset and see what we got
            _lexer.seekTo(offset);
            PdfToken token = _lexer.getToken();
            if (token == null) {
                throw new PdfParseException(strings[25]);
            }

            // if invalid xref due to offset of incorrect value, search the next 2048 bytes
            if (!token.getText().equals(strings[24]))
            {
                // Token type "NUMBER" indicates that we're at the start of a POSSIBLE XREF OBJECT STREAM. However, this information is only pertinent to PDF v.1.5+
                if (token.getTokenType() != PdfTokenType.NUMBER)
                {
                    offset = findStartXref(offset);
                    _stream.seek(offset);
                    token = _lexer.getToken();
                }
            }

            // read an xref table
            if (token.getText().equals(strings[22])) {
                AtomicReference<PdfTrailer> trailerRef = new AtomicReference<PdfTrailer>();
                xref = readXrefTable(offset, trailerRef, isFirst);
                trailer = trailerRef.get();
            }
            // new format! stream section
            else if (_ver >= 1.5 || _lenientXref)
            {
                setWasIncorrectVersion(_ver < 1.5);

                if (token.getTokenType() == PdfTokenType.NUMBER)
                {
                    PdfXrefSection section = parseXrefStreamAt(offset, isFirst);
                    if (section == null)
                        throw new PdfParseException(strings[23]);
                    xref = section.getMLPdfXrefTable();
                    xref.setOriginalStreamOffset(offset);
                    trailer = section.getMLPdfTrailer();
                } else
                    throw new PdfException(strings[23]);
            }

            isFirst = false;

            // if we didn't have a trailer and an xref section, bail
            if (xref == null || trailer == null)
                return;

            xrefs.add(xref);
            trailers.add(trailer);

            offset = trailer.getPrev();
        }
    }

    private PdfXrefTable readXrefTable(long pos, AtomicReference<PdfTrailer> trailer, boolean isFirstRevision) {
        PdfXrefTable table;
        try {
            // required to be at the xref offset
            table = new PdfXrefTable(pos, _stream);
        } catch (Exception e) {
            throw new PdfParseException(strings[11] + e.getMessage());
        }
        try {
            // the trailer follows the xref table
            trailer.set(readTrailer(_stream.getStreamPosition(), isFirstRevision));
            return table;
        } catch (PdfException e) {
            throw e;
        } catch (Exception e) {
            throw new PdfParseException(strings[10] + e.getMessage());
        }
    }

    private PdfTrailer readTrailer(long pos, boolean isFirstRevision) throws IOException {
        PdfDictionary trailerDict = parseDictionaryAt(pos);
        if (trailerDict != null)
            return PdfTrailer.createFrom(trailerDict, isFirstRevision);
        throw new PdfParseException(strings[5]);
    }

    private PdfDictionary popDictionary() {
        Exception ex = null;
        while (true) {
            PdfObject o = _parser.pop();
            try {
                if (o.getType() != PdfObjectType.DICTIONARY) {
                    o = validateXrefStream(o);
                }
                return (PdfDictionary) o;
            } catch (Exception e) {
                if (ex == null) {
                    ex = e;
                }
            }
        }
    }

    // parse a dictionary **AT OFFSET**
    private PdfDictionary parseDictionaryAt(long offset) throws IOException {
        _stream.seek(offset);
        _parser.run();
        return popDictionary();
    }

    private PdfXrefSection parseXrefStreamAt(long offset, boolean isFirstRevision) throws IOException {
        try {
            _stream.seek(offset);
            if (!_parser.run())
            {
                return null;
            }
        } catch (IOException e) {
            throw e;
        }
        if (_parser.depth() > 1)
            throw new PdfParseException(strings[4]);
        PdfIndirectObject o = (PdfIndirectObject)_parser.popAs(PdfObjectType.OBJECT_DEF);
        PdfDictionary dict = (PdfDictionary)o.getObject(null);
        return PdfXrefSection.createFrom(dict, _stream, isFirstRevision);
    }

    // scans up to 2048 bytes ahead for the xref marker token and returns its position
    private long findStartXref(long offset) throws IOException {
        long end = _stream.getStreamPosition() + 2048;
        if (end > _stream.length()) {
            end = _stream.length();
        }

        while (_stream.getStreamPosition() < end) {
            long pos = _stream.getStreamPosition();
            PdfToken t = _lexer.getToken();
            if (t.getText().equals(strings[2]))
                return pos;
        }

        throw new PdfParseException(strings[3]);
    }

    private PdfObject validateXrefStream(PdfObject obj) throws IOException {
        if (obj.getType() != PdfObjectType.OBJECT_DEF)
            throw new PdfParseException(strings[17] + obj.getType().toString());
        PdfIndirectObject indObj = (PdfIndirectObject) obj;
        PdfObject o = indObj.getObject(null);
        if (o == null)
            throw new PdfParseException(strings[13]);
        if (o.getType() != PdfObjectType.DICTIONARY)
            throw new PdfParseException(strings[15] + o.getType().toString());
        PdfDictionary dict = (PdfDictionary) o;
        PdfObject oType = dict.get(strings[21]);
        if (oType == null)
            throw new PdfParseException(strings[12]);
        if (!(oType instanceof PdfName))
            throw new PdfParseException(strings[20]);
        PdfName type = (PdfName) oType;
        if (!type.getValue().equals(strings[14]))
            throw new PdfParseException(strings[19] + type.getValue());
        if (_parser.depth() != 1)
            throw new PdfParseException(strings[18] + _parser.depth());
        PdfObject stream = _parser.pop();
        if (stream.getType() != PdfObjectType.DICTIONARY)
            throw new PdfParseException(strings[16] + stream.getType().toString());
        return stream;
    }

    public final boolean getWasIncorrectVersion()
    {
        return _wasIncorrectVersion;
    }

    public final void setWasIncorrectVersion(boolean wasIncorrectVersion)
    {
        _wasIncorrectVersion = wasIncorrectVersion;
    }

    // strings are stored XOR-encoded with a repeating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 112;
                    break;
                case 1:
                    key = 57;
                    break;
                case 2:
                    key = 59;
                    break;
                case 3:
                    key = 109;
                    break;
                default:
                    key = 102;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private static final String[] strings = new String[]{
        decode(""), // 0
        decode(""), // 1
        decode(""), // 2
        decode(""), // 3
        decode(""), // 4
        decode(""), // 5
        decode(""), // 6
        decode(""), // 7
        decode(""), // 8
        decode(""), // 9
        decode(""), // 10
        decode(""), // 11
        decode(""), // 12
        decode(""), // 13
        decode(""), // 14
        decode(""), // 15
        decode(""), // 16
        decode(""), // 17
        decode(""), // 18
        decode(""), // 19
        decode(""), // 20
        decode(""), // 21
        decode(""), // 22
        decode(""), // 23
        decode(""), // 24
        decode("")  // 25
        };
}
