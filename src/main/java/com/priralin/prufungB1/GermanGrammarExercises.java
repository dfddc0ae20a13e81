/*
 * Holds a fixed bank of multiple-choice German grammar questions, grouped into twelve numbered
 * chapters. The constructor fills both public fields in one pass: a list of chapter titles, and a
 * map from chapter number to that chapter's questions. Each question is a single delimited string
 * that carries the prompt, three answer choices and the position of the right one, so a consumer
 * must parse it before showing it. A title and its questions are linked only by number: chapter
 * key k pairs with title index k-1. Nothing is loaded or computed later, so once constructed the
 * object is plain data.
 */
package com.priralin.prufungB1;

import java.util.HashMap;
import java.util.Map;

/**
 * The class has no behavior beyond construction, and callers read the two fields directly. Because
 * the fields are public and non-final, any code holding an instance can replace or edit them, and
 * every other holder of that same instance sees the change.
 */
public class GermanGrammarExercises {
   
   // Each entry: "question#####option1##option2##option3#####number of the correct option"
   public Map<Integer, String[]> exercisesByChapter;
   /**
    * This array lines up with the map by position: the title for chapter key k sits at index k-1,
    * so key 4 reads index 3, "4) Verben mit Präpositionen". The leading number in each title is
    * literal text, not computed, so reordering this array without renumbering the map keys would
    * mislabel chapters.
    */
   public String[] sectionTitles;

   /**
    * Builds the whole bank eagerly. Each call allocates a new map and new arrays, so separate
    * instances share no state, and an edit to one instance does not show in another.
    */
   public GermanGrammarExercises() {
      // HashMap gives no iteration order, so code that must show chapters in sequence should look
      // them up by key from 1 to 12 rather than walk the map's entries or values.
      exercisesByChapter = new HashMap<Integer, String[]>();
      // There are twelve titles, one per map key. The count must stay equal to the number of
      // chapters put below; otherwise the k-1 lookup runs past the end of the array or leaves a
      // chapter without a title.
      sectionTitles = new String[]{
            "1) Verben (Dativ/Akk)",
            "2) Präpositionen (Dativ/Akk)",
            "3) Lokale Präpositionen (Wo/Wohin/Woher)",
            "4) Verben mit Präpositionen",
            "5) Verben mit Präpositionen (Fragen)",
            "6) Reflexive Verben",
            "7) Präpositionen/Konjunktionen I",
            "8) Präpositionen/Konjunktionen II",
            "9) Nebensätze",
            "10) Genitiv",
            "11) Futur",
            "12) Passiv"
      };

      // Dative versus accusative after verbs; the int key is autoboxed to Integer. The answer
      // digit is 1-based: the second entry ends in 3, which selects the third choice, ein. A blank
      // in a prompt is a run of underscores of varying length, and it sometimes touches the next
      // word, as in the seventh entry, so find it as a run rather than by a fixed width.
      exercisesByChapter.put(1, new String[]{ 
            "Wie kann ich _______ Programm stoppen?#####das##dem##die#####1",
            "Er liest _________ gutes Buch.#####eine##eines##ein#####3",
            "Er vetraut ________ Frau.#####seinem##sein##seiner#####3",
            "Der Detektiv folgt ________.#####mir##mich##sich#####1",
            "Das Auto gehört __________ Tante.#####meine##meiner##mein#####2",
            "Ich habe ________ nich geglaubt.#####ihr##er##sein#####1",
            "Ich suche _________den ganzen Tag.#####dir##dich##du#####2",
            "Ich verstehe _________ Wort nicht.#####diese##dieses##dies#####2",
            "Ich unterrichte _________ Klasse.#####diese##dieses##dies#####1",
            "Das Auto gefällt _______nicht.#####mich##mir##ich#####2"
      });

      // Choices here pair a preposition with an article, such as mit der, so a single choice may
      // contain spaces. Only the two-hash separator divides choices, never whitespace. Some
      // prompts also hold double spaces around the blank, and these display as they stand.
      exercisesByChapter.put(2, new String[]{ 
            "Ich höre  ________ Arbeit auf.#####mit der##mit dem##mit die#####1",
            "Sie bewirbt sich __________ Firma um eine Arbeit.#####bei einer##in einer##an einer#####1",
            "Ich interessiere mich _________ Musik.#####auf##im##für#####3",
            "Ich habe ____________ Sprachkurs teilgenommen.#####auf einen##an einem##in einem#####2",
            "Der Winter steht __________ Tür.#####vom der##nach dem##vor der#####3",
            "Du musst ______________ Vorbereitungen beginnen.#####mit dem##mit den##an den#####2",
            "Wenn Sie mich ___________  persönlichen Meinung fragen, dann sage ich Ihnen sehr deutlich.#####nach meiner##vor meiner##vom meinem#####1",
            "Ich bedanke mich herzlich ______________.#####an dir##an dich##bei dir#####3",
            "Ich ärgere mich ___________ Wohnung.#####über die##von der##nach der#####1",
            "Lisa passt __________ kleine Kinder auf.#####auf##an##nach#####1"
      });

      // Location prepositions. Since put with an existing key replaces the earlier value, each
      // chapter number must appear only once; here the keys go up by one per call, from 1 through
      // 12.
      exercisesByChapter.put(3, new String[]{ 
            "Er fährt ________ Berlin.#####in##im##nach#####3",
            "Das Buch ist _______ Tisch.#####unter der##unter dem##unter den#####2",
            "Ich stehe _____________ Haltestelle.#####an die##an der##an dem#####2",
            "Wir kommen gerade ___________ Bank.#####von der##vor die##seit die#####1",
            "Am Wochenende waren wir alle _________ Meer.#####am##ans##auf#####1",
            "Ich will _________  Gebirge fahren.#####im##ins##am#####2",
            "Wir sind ______________ USA.#####aus die##aus dem##aus den#####3",
            "Er geht morgen ____________ Friseur.#####zur##zum##nach#####2",
            "Sie liegt gern ____________ Sonne.#####in die##auf der##in der#####3",
            "Sie ist ___________ Schule.#####in der##in die##zum#####1"
      });

      // Prepositional verbs, including da-compounds among the choices. The blank can open the
      // prompt, as in the fifth entry, or close it just before the final punctuation, as in the
      // ninth, so display code cannot assume there is text both before and after the gap.
      exercisesByChapter.put(4, new String[]{ 
            "Wer achtet ___________ Mick jetzt?#####auf##an##vor#####1",
            "Ich habe mich __________ sehr geärgert.#####davon##daran##darüber#####3",
            "Sie war _________ ihm auch begeistert.#####an##auf##von#####3",
            "Wir bitten __________ Ihr Verständnis.#####an##um##nach#####2",
            "__________ darf ich nicht denken!#####Daran##Darüber##Danach#####1",
            "Kannst du dich __________ mich erinnern?#####über##auf##an#####3",
            "Wir freuen uns alle riesig__________.#####darauf##daran##danach#####1",
            "Wir gratulieren dir ____________ Geburtstag.#####zum##nach dem##auf dem#####1",
            "Schreib mir bitte ___________ .#####daran##darüber##darauf#####2",
            "Dieses Mal habe ich mich besser __________ der Prüfung vorbereitet.#####über##auf##in#####2"
      });

      // Question words for prepositional verbs; every prompt in this chapter starts with the
      // blank. Chapters 6 to 12 use the same encoding, with some variations. In chapter 8, some
      // prompts have two blanks, and each choice fills them in order with two parts separated by a
      // semicolon. Chapter 11 has one prompt with two blanks, filled by a two-word choice. In
      // chapter 12, prompts have no blank at all, and the choices are whole answer sentences. The
      // answer digit is always 1, 2 or 3, matching the three choices that each entry carries.
      exercisesByChapter.put(5, new String[]{ 
            "___________ sollten wir anfangen?#####Worauf##Womit##Worüber#####2",
            "___________ glaubst du?#####Woran##Wonach##Worüber#####1",
            "___________ träumen wir?#####Woran##Wonach##Wovon#####3",
            "___________ warten  die Touristen?#####Worauf##Woran##Worüber#####1",
            "___________ interessiert sich er?#####Worauf##Wofür##Worüber#####2",
            "___________ treffen ihr euch?#####Mit wem##Über wem##Für wem#####1",
            "___________ bist du nicht zufrieden?#####Worüber##Womit##Worauf#####2",
            "___________ kümmerst du dich?#####Woran##Worum##Worauf#####2",
            "___________ haben Sie Angst?#####Worauf##Wonach##Wovor#####3",
            "___________ suchen Sie?#####Worauf##Wonach##Wovor#####2"
      });
      
      // reflexive verben ----------------------------
      exercisesByChapter.put(6, new String[]{ 
            "Aber das erzähle ich dir wenn wir __________ treffen.#####uns##euch##sich#####1",
            "Ich möchte __________ recht herzlich für euer tolles Geschenk bedanken.#####mir##mich##sich#####2",
            "Bitte beeil(e) __________ ! Wir müssen gehen.#####sich##dir##dich#####3",
            "Sie beschweren __________ über das Essen.#####sich##mich##uns#####1",
            "Endlich habe ich __________ das neue Handy gekauft.#####mir##mich##sich#####1",
            "Er kann __________ auf sie verlassen.#####mich##sich##euch#####2",
            "Morgen treffen wir __________ bei Jan.#####uns##euch##mich#####1",
            "Ich will __________ dort bewerben.#####uns##euch##mich#####3",
            "Ich kann es __________ nicht vorstellen.#####mich##mir##dich#####2",
            "Nehmt ihr __________ doch noch etwas Salat!#####sich##uns##euch#####3"
      });
      
      // denn/weil/obwohl/bis/während/deshalb/um+inf-----------------------------------
      exercisesByChapter.put(7, new String[]{ 
            "Also warte ich, __________ ich achtzehn bin.#####solange##wenn##bis#####3",
            "Lina beschloss Lehrerin zu werden, __________ eine Freundin ihr das vorgeschlagen hat.#####weil##denn##aber#####1",
            "Leider habe ich nicht so viel Geld, __________ ich mir eine teure Wohnung leisten kann.#####um##dass##deshalb#####2",
            " __________ ihr hier ankommt, machen wir Pläne fur das Wochenende.#####Sobald##Während##Seitdem#####1",
            "Das gefällt mir, __________ es nicht mein Traumjob ist.#####deshalb##trotzdem##obwohl#####3",
            "Ich habe dir die ganze Zeit nicht geschrieben, __________ ich so große Probleme mit der Schule hatte.#####obwohl##weil##denn#####2",
            "Ich habe eine gute Note bekommen, __________ ich nichts gelernt habe.#####denn##weil##obwohl#####3",
            "Sehr viele Schuler kauen gern Kaugummi, __________ es nicht gesund ist.#####dass##denn##obwohl#####3",
            "Wir haben __________ telegraphiert  als auch ausführlich geschrieben.#####sowohl##obwohl##denn#####1",
            "Viele Menschen sind arm, __________ zufrieden.#####und##aber##obwohl#####2"
      });
      
      // als wenn --------------------------------------
      exercisesByChapter.put(8, new String[]{ 
            "Ich warte __________ zehn Minuten.#####seit##vor##nach#####1",
            " __________ ich nach Berlin kam, konnte ich nichts verstehen.#####Wenn##Als##Denn#####2",
            " __________ ich groß  bin, möchte ich Astronaut werden.#####Wenn##Als##Denn#####1",
            " __________ er hier arbeitet, ist die Atmosphäre viel besser geworden.#####Vor##Nach##Seit#####3",
            "Er ist ein ausgezeichneter Schauspieler. __________ hat er nur in wenigen Filmen mitgewirkt.#####Denn##Aber##Trotzdem#####3",
            "Immer, ________ ich einen Test schreiben muss, bin ich sehr nervös.#####wann##wenn##als#####2",
            "Keiner weiß, wo er ist. __________seine Frau  _________ seine Freunde haben ihn gesehen.#####sowohl ; als auch##weder ; noch##etweder ; oder#####2",
            " __________ geht Jan etwas essen _________  bleibt er zu Hause.#####Entweder ; oder##Als ; auch##Zwar; aber#####1",
            "__________sehen wir uns nicht mehr oft, ________ wir bleiben Freunde.#####Etweder ; oder##Sowohl ; als auch##Zwar ; aber#####3",
            "Luise hat___________ einen Hund, ___________ vier Katzen.#####entweder ; oder##nicht nur ; sondern auch##auch ; zwar#####2"
      });
      
      // subclause --------------------------------------
      exercisesByChapter.put(9, new String[]{ 
            "Wir haben gewonnen, weil_____#####wir waren besser##wir besser waren##waren wir besser#####2",
            "Manchmal muss ich noch am Abend arbeiten_____#####deshalb komme ich spät nach Hause##deshalb ich spät nach Hause komme##deshalb ich komme spät nach Hause#####1",
            "Oft muss ich am Abend einkaufen,_____#####weil ich am Tag keine Zeit habe##denn ich am Tag keine Zeit habe##weil habe ich am Tag keine Zeit#####1",
            "Wissen Sie, ob _____#####man hier parken kann##man kann hier parken##kann man hier parken#####1",
            "Der Mann prüft, ob _____#####alle eingestiegen sind##alle sind eingestiegen##sind alle eingestiegen#####1",
            "Herr Müller hat gefragt, ob _____#####er morgen noch einmal kommen muss##muss er morgen noch einmal kommen##er muss morgen noch einmal kommen#####1",
            "Du rauchst schon wieder,_____#####obwohl du es nicht darfst##obwohl darfst du es nicht##obwohl nichst du es darfst#####1",
            "Als ich nach Hause kam,_____#####waren alle Fenster offen##alle Fenster offen waren##alle Fenster waren offen#####1",
            "Luise war im Urlaub,_____#####während Jane für die Prüfung gelernt hat##während hat Jane für die Prüfung gelernt##während Jane hat für die Prüfung gelernt#####1",
            "Seitdem der Mixer kaputt ist,_____#####backe ich keine Kuchen mehr##ich backe keine Kuchen mehr##ich keine Kuchen mehr backe#####1"
      });
      
      // GENITIV --------------------------------------
      exercisesByChapter.put(10, new String[]{ 
            "Wissen Sie, wie der Name _____ (das Hotel)ist?#####des Hotels##des Hotel##das Hotels#####1",
            "Ich brauche nur die Telefonnummer _____ (die Taxizentrale).#####des Taxizentrales##der Taxizentrale##die Taxizentrales#####2",
            "Die Reparatur _____ (die Straße)dauert schon einen Monat.#####der Straße##des Straßes##die Straßes#####1",
            "Ich kann in der Wohnung _____ (meine Eltern) übernachten.#####meiner Eltern##meines Elterns##meinen Eltern#####1",
            "Das ist die Tochter _____ (mein Bruder).#####meines Bruders##meiner Bruders##meines Bruder#####1",
            "Viele Menschen feiern heute den Tag _____(der Garten).#####des Gartens##der Gartens##des Garten#####1",
            "Das ist das Büro _____ (mein Chef).#####meines Chefs##meines Chefes##meines Chef#####1",
            "Wie ist der Name _____ (euer Baby)?#####eures Babys##eures Babies##euers Baby#####1",
            "Das ist das Buch _____ (die Nachbarin).#####der Nachbarin##des Nachbarins##Nachbarins#####1",
            "Ich komme mit dem Auto _____ (meine Frau).#####meiner Frau##meines Fraus##Fraus#####1"
      });
      
      // FUTUR--------------------------------------
      exercisesByChapter.put(11, new String[]{ 
            "Hast du den Text schon geschrieben?Nein, noch nicht, aber ich _____ er schnell schreiben.#####werde##wird##wirst#####1",
            "Sarah _____ nächsten Montag ins Krankenhaus gehen.#####wird##wirdst##werd#####1",
            "Braucht ihr noch meine Hilfe? Nein, danke, wir _____ das alleine schaffen.#####werden##wird##wirdet#####1",
            "Er _____ _____.#####wird kommen##wird kommt##werden kommt#####1",
            "Du _____ nicht lange warten.#####wirst##wirdst##werdst#####1",
            "_____ ihr morgen kommen?#####Werdet##Wirdet##Werdt#####1",
            "Peter und Sumon _____ nach dem Abitur in die USA fliegen.#####werden##wurden##wirden#####1",
            "In Zukunft _____ die Menschen im Wasser leben.#####werden##werdet##wirden#####1",
            "Herr Müller _____ erst morgen wieder da sein.#####wird##wirdet##werd#####1",
            "Morgen _____ ich dich anrufen.#####werde##wirde##werden#####1"
      });
      
      // PASSIV--------------------------------------
      exercisesByChapter.put(12, new String[]{ 
            "Herr Müller, haben Sie den Text geschrieben?#####Nein, den Text wurde gestern geschrieben.##Ja, den Text ist gestern geschrieben worden.##Ja, den Text wird morgen geschrieben.#####2",
            "Hat Peter das Essen besorgt?#####Nein, das Essen ist besorgt worden.##Ja, das Essen wirde besorgt.##Nein, das Essen muss noch besorgt werden.#####3",
            "Hat Susan die Dokumentation geholt?#####Ja, die Dokumentation wurden schon geholt.##Ja, die Dokumentation mussten geholt worden.##Ja, die Dokumentation müssen geholt worden.#####1",
            "Haben Sie das Auto abgeholen?#####Nein, das Auto muss abgeholt werden.##Nein, das Auto musste abgeholt worden.##Nein, das Auto musste abgeholt werden.#####1",
            "Schrieb er ihr den Brief?#####Ja, sie wurde den Brief geschrieben.##Ja, ihr wurde den Brief geschrieben.##Ja, ihr werdet den Brief geschrieben.#####2",
            "Hatten seiner Eltern das Haus gebaut?#####Ja, das Haus wurde gebaut werden.##Ja, das Hause war gebaut werden.##Ja, das Haus war gebaut worden.#####3",
            "Hast du das Zelt aufgestellt?#####Nein, das Zelt wurde aufgestellt.##Ja, das Zelt ist aufgestellt worden.##Ja, das Zelt muss aufgestellt werden.#####2",
            "Wann eröffnet mann die Ausstellung?##### Die Ausstellung wird am 2.2. eröffnet.##Die Ausstellung wurde am 2.2. eröffnet.##Die Ausstelling wird am 2.2 eröffnet seid.#####1",
            "Wo kann man die Fahrkarten kaufen?#####Die Fahrkarten werden am Fahrkartenautomaten gekauft.##Die Fahrkarten wird am Fahrkatenautomaten gekauft.##Die Fahrkarten werden am Fahrkartenautomten kaufen.#####1",
            "Sind die Einladungen schon verschickt worden?#####Ja, ich habe sie schon verschickt.##Nein, sie mussten verschickt werden.##Ja, ich verschicke sie morgen.#####1"
      });
   }
}
